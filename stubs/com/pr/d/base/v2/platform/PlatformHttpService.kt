// Stand-in for the SDK's platform HTTP interface, with the members that PlatformHttpServiceImpl calls.
package com.pr.d.base.v2.platform

import com.google.gson.JsonObject
import com.pr.d.x.http.`HttpService$ImplV2$enqueue$cancelable$1`

interface PlatformHttpService {
    fun enqueue(request: Request, cancelable: `HttpService$ImplV2$enqueue$cancelable$1`): () -> Unit

    class Request(
        val url: String,
        val method: String,
        val headers: List<Pair<String, String>> = emptyList(),
        val body: Body? = null,
        val options: JsonObject = JsonObject(),
        val attributes: JsonObject = JsonObject()
    ) {
        class Body(val source: Source)
        class Source(val contentType: String?, val content: ByteArray)
    }

    class Response(val code: Int, val message: String) {
        var headers: List<Pair<String, String>> = emptyList()
        var body: ResponseBody? = null
        var extras: JsonObject? = null
    }

    abstract class ResponseBody {
        abstract fun contentType(): String?
        abstract fun bytes(): ByteArray
    }
}
