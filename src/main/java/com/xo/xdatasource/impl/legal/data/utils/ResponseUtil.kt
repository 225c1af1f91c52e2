package com.xo.xdatasource.impl.legal.data.utils

import com.google.gson.JsonObject
import com.sfog.StringFog
import com.xo.xutils.toJsonString

/**
 * 响应构建工具类
 */
object ResponseUtil {
    
    /**
     * 构建状态码为 200 的响应
     */
    fun successResponse(data: JsonObject): JsonObject {
        return JsonObject().apply {
            addProperty(StringFog.tf(""), 200)
            addProperty(StringFog.tf(""), StringFog.tf(""))
            add(StringFog.tf(""), data)
        }
    }
    
    /**
     * 构建标准响应
     */
    fun buildResponse(code: Int, data: JsonObject, message: String): JsonObject {
        return JsonObject().apply {
            addProperty(StringFog.tf(""), code)
            addProperty(StringFog.tf(""), message)
            addProperty(StringFog.tf(""), toJsonString(data))
            add(StringFog.tf(""), JsonObject())
        }
    }
    
    /**
     * 构建带状态码和消息、数据为空的响应
     */
    fun buildErrorResponse(code: Int, message: String?): JsonObject {
        return JsonObject().apply {
            addProperty(StringFog.tf(""), code)
            addProperty(StringFog.tf(""), message.toString())
            add(StringFog.tf(""), null)
        }
    }
}
