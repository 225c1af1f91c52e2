// Stand-in for the SDK's HTTP service types that PlatformHttpServiceImpl hands its results to.
package com.pr.d.x.http

import com.google.gson.JsonObject
import com.pr.d.base.v2.platform.PlatformHttpService
import java.io.IOException

class HttpService {
    class Response(val code: Int, val message: String) {
        var headers: List<Pair<String, String>> = emptyList()
        var body: `HttpService$ImplV2$fromPlatform$2`? = null
        var extras: JsonObject? = null
    }

    interface Callback {
        fun onFailure(e: IOException)
        fun onResponse(response: Response)
    }
}

// The SDK's pending call: holds the callback that receives the result.
class `HttpService$ImplV2$enqueue$cancelable$1`(val callback: HttpService.Callback)

// The SDK's body over a platform body.
class `HttpService$ImplV2$fromPlatform$2`(private val platform: PlatformHttpService.ResponseBody) {
    fun contentType(): String? = platform.contentType()
    fun bytes(): ByteArray = platform.bytes()
}
