package com.cr.config

import com.xo.xconfig.impl.ConfigStore
import com.xo.xconfig.impl.Function

/** The config under [key] as the store holds it now, else [defaultValue]; null when both are empty. */
open class FunctionWrap(key: String, defaultValue: String) {
    val function: Function? = (ConfigStore.value(key) ?: defaultValue).takeIf { it.isNotEmpty() }?.let { Function(it) }
}
