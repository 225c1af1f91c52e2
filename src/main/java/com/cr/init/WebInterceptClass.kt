/*
 * Gson-mapped entry with a class name, a method name and a limit level that defaults to zero.
 */
package com.cr.init

import com.google.gson.annotations.SerializedName

data class WebInterceptClass(
    @SerializedName("name") var className: String? = null,
    @SerializedName("method") val methodName: String? = null,
    @SerializedName("level") val limitLevel: Int = 0
)
