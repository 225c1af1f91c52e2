package com.xv.annotations.koin

/** The processes a generated Koin definition is registered in. */
enum class Process { All, Main }
