package com.xo.xinitializer

/** A generated holder of Koin contacts. */
interface IKoinModule
