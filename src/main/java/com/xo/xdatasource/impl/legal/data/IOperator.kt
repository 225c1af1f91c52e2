/*
 * Runs an operator in two phases: start awaits the suspending request and then passes the response
 * data to parse, which each implementation supplies. A non-success response returns an error that
 * keeps the response code. A request that throws returns -400, and a parse that throws returns
 * -401 along with the payload. CancellationException is rethrown in both phases, so coroutine
 * cancellation still propagates.
 */
package com.xo.xdatasource.impl.legal.data

import com.google.gson.JsonObject
import com.xo.xdatasource.impl.legal.data.utils.ResponseUtil
import com.xo.xnetwork.col.response.ResponseEntry
import kotlin.coroutines.cancellation.CancellationException

interface IOperator {
    suspend fun parse(payload: JsonObject, params: JsonObject): JsonObject?

    suspend fun start(params: JsonObject, request: suspend () -> ResponseEntry<JsonObject>): JsonObject? {
        val entry: ResponseEntry<JsonObject>
        try {
            val response = request()
            if (!response.isSuccess()) {
                return ResponseUtil.buildErrorResponse(response.code, "request error: $response")
            }
            entry = response
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.printStackTrace()
            return ResponseUtil.buildErrorResponse(-400, "request exception: $e")
        }
        // A successful response with null data is parsed as an empty object instead of being
        // treated as an error.
        val payload = entry.data ?: JsonObject()
        return try {
            parse(payload, params)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.printStackTrace()
            ResponseUtil.buildResponse(-401, payload, "parse exception: $e")
        }
    }
}
