package com.xv.annotations.koin

/** How a generated Koin definition is instantiated. */
enum class InstanceMode { Single }
