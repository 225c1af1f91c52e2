/*
 * Keeps each key's latest text and, on update, stores it before parsing it once and passing that
 * one Function to the listeners in registration order.
 */
package com.xo.xconfig.impl

import com.xo.xconfig.col.IConfigListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Holds each remote-config key's latest value and tells every listener when a value arrives. */
object ConfigStore {
    private val values = ConcurrentHashMap<String, String>()
    /**
     * Copy-on-write, so a listener registering during onUpdate joins later updates without
     * breaking the running loop.
     */
    private val listeners = CopyOnWriteArrayList<IConfigListener.FunctionUpdateListener>()

    fun register(listener: IConfigListener.FunctionUpdateListener) {
        listeners.add(listener)
    }

    fun value(key: String): String? = values[key]

    fun update(key: String, value: String) {
        values[key] = value
        val function = Function(value)
        listeners.forEach { it.onUpdate(key, value, function) }
    }
}
