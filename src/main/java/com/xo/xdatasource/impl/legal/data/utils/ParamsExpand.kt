package com.xo.xdatasource.impl.legal.data.utils

import com.google.gson.JsonObject
import com.sfog.StringFog
import com.xo.xutils.getString
import com.xo.xutils.parseJsonObject

/**
 * 检查并解析扩展参数
 */
fun hasExpandParams(json: JsonObject): Boolean {
    return json.getString(StringFog.tf(""), "").isNotEmpty()
}

fun parseExpandParams(json: JsonObject): JsonObject? {
    return parseJsonObject(json.getString(StringFog.tf(""), ""))
}
