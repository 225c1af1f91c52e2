package com.xo.xinitializer

import com.xv.annotations.koin.Process
import org.koin.core.module.Module

/** Definitions for one [process]: [block] registers them in the module it is given. */
class KoinContact(val process: Process, val block: (Module) -> Unit)
