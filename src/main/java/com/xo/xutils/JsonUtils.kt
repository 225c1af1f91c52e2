package com.xo.xutils

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

private val gson = Gson()

/**
 * Reads the value under [key], or [default] when the JSON is null, the key is missing or null,
 * or the value is not of the asked kind.
 */
private inline fun <T> JsonObject?.read(key: String, default: T, convert: (JsonElement) -> T): T =
    try {
        this?.get(key)?.takeUnless { it.isJsonNull }?.let(convert) ?: default
    } catch (e: RuntimeException) {
        default
    }

fun JsonObject?.getJsonArray(key: String): JsonArray? = read(key, null) { it.asJsonArray }

fun JsonObject?.getString(key: String, default: String): String = read(key, default) { it.asString }

fun JsonObject?.getLong(key: String, default: Long): Long = read(key, default) { it.asLong }

fun getInt(default: Int, json: JsonObject?, key: String): Int = json.read(key, default) { it.asInt }

fun JsonObject?.optJsonArray(key: String): JsonArray? = getJsonArray(key)

fun JsonObject?.optString(key: String, default: String): String = getString(key, default)

fun JsonObject?.optLong(key: String, default: Long): Long = getLong(key, default)

fun optInt(default: Int, json: JsonObject?, key: String): Int = getInt(default, json, key)

fun JsonArray?.isNullOrEmpty(): Boolean = this == null || isEmpty

fun toJsonString(value: Any?): String = gson.toJson(value)

/** The JSON object in [text], or null when the text holds none. */
fun parseJsonObject(text: String): JsonObject? =
    try {
        JsonParser.parseString(text).takeIf { it.isJsonObject }?.asJsonObject
    } catch (e: RuntimeException) {
        null
    }
