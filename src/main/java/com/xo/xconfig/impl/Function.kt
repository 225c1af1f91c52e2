package com.xo.xconfig.impl

import com.google.gson.Gson
import com.xo.xutils.parseJsonObject

/** One config value, a JSON object whose entries are read through Gson. */
class Function(value: String) {
    private val json = parseJsonObject(value)

    /** The entry under [key] as [type], or [default] when it is missing or of another kind. */
    fun <T> getValue(key: String, type: Class<T>, default: T?): T? =
        try {
            json?.get(key)?.let { gson.fromJson(it, type) } ?: default
        } catch (e: RuntimeException) {
            default
        }

    fun <T> getObject(key: String, type: Class<T>, default: T?): T? = getValue(key, type, default)

    fun getBoolean(key: String, default: Boolean): Boolean =
        getValue(key, Boolean::class.javaObjectType, default) ?: default

    private companion object {
        val gson = Gson()
    }
}
