package com.xo.xnetwork.col.response

/** The server's answer: a status [code], its [message] and the [data]. */
data class ResponseEntry<T>(
    val code: Int = 0,
    val message: String? = null,
    val data: T? = null
) {
    fun isSuccess(): Boolean = code == 200
}
