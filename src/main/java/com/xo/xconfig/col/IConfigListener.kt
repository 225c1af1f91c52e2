package com.xo.xconfig.col

import com.xo.xconfig.impl.ConfigStore
import com.xo.xconfig.impl.Function

interface IConfigListener {
    /** Told of every config update; creating one registers it with the store. */
    abstract class FunctionUpdateListener : IConfigListener {
        init {
            ConfigStore.register(this)
        }

        abstract fun onUpdate(key: String, value: String, function: Function)
    }
}
