/*
 * Turns platform HTTP requests into OkHttp calls and sends the results back through the
 * cancelable's callback. enqueue builds an OkHttp Request from the platform request and picks one
 * of two lazily created clients. It copies a client only when the request's redirect options
 * differ from that client's settings, then runs the call asynchronously. The OkHttp response is
 * converted into an HttpService.Response. The companion helpers read boolean settings from the
 * request's JSON options map, and each request's tag string is attached to the OkHttp request and
 * used as the log tag.
 */
package com.cr.init

import com.cr.network.AppInterfaceOkHttpProvider
import com.google.gson.JsonPrimitive
import com.pr.d.base.v2.platform.PlatformHttpService
import com.pr.d.by.utils.Timber
import com.pr.d.x.http.HttpService
import com.pr.d.x.http.`HttpService$ImplV2$enqueue$cancelable$1`
import com.pr.d.x.http.`HttpService$ImplV2$fromPlatform$2`
import com.sfog.StringFog
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import java.io.IOException

internal class PlatformHttpServiceImpl(
    private val okHttpProvider: AppInterfaceOkHttpProvider
) : PlatformHttpService {

    companion object {
        const val defaultCode = 0

        // Boolean value of an option, or null when it is missing or not a boolean.
        @JvmStatic
        fun getBooleanOption(request: PlatformHttpService.Request, key: String): Boolean? {
            val primitive = request.options[key] as? JsonPrimitive
            return primitive?.takeIf { it.isBoolean }?.asBoolean
        }

        // The boolean option wins; otherwise the string option is compared against the expected value.
        @JvmStatic
        fun getBooleanFlag(request: PlatformHttpService.Request, key: String, booleanKey: String): Boolean? {
            // asString also turns numeric and boolean primitives into text, so any primitive gives
            // a string; a missing key or an object or array value gives null.
            val value = (request.options[key] as? JsonPrimitive)?.asString
            // A stored false still wins, because the elvis only falls through when the boolean
            // option is null; with neither option present the result is null.
            return getBooleanOption(request, booleanKey)
                ?: if (value != null) value == StringFog.tf("") else null
        }
    }

    /**
     * Created by the provider on first use and then reused for every later request.
     */
    private val client by lazy {
        okHttpProvider.provideClient()
    }

    private val clientWithCache by lazy {
        okHttpProvider.provideClient()
    }

    override fun enqueue(
        request: PlatformHttpService.Request,
        cancelable: `HttpService$ImplV2$enqueue$cancelable$1`
    ): () -> Unit {
        // A missing or non-primitive attribute makes the tag read "... -> null".
        val tagValue = request.attributes[StringFog.tf("")] as? JsonPrimitive

        val pTag = "NetworkManagerHotfixV2 -> ${tagValue?.asString}"

        val requestBuilder = Request.Builder()
        requestBuilder.url(request.url)

        val pMethodGet = StringFog.tf("")
        val requestBody = request.body
        // A body is attached only when the method differs from the GET value and a body exists;
        // OkHttp's method() rejects a null body for methods that require one, such as POST.
        val rBody = if (request.method != pMethodGet && requestBody != null) {
            object : RequestBody() {
                /**
                 * A length of -1 means unknown to OkHttp, so the body is streamed without a fixed
                 * Content-Length, and the debug log below prints -1.
                 */
                override fun contentLength() = -1L
                override fun contentType(): MediaType? =
                    requestBody.source.contentType?.toMediaTypeOrNull()

                override fun writeTo(sink: BufferedSink) {
                    sink.outputStream().write(requestBody.source.content)
                }
            }
        } else {
            null
        }

        requestBuilder.method(request.method, rBody)
        // Stored under the Any class key, so request.tag(Any::class.java) returns this log tag.
        requestBuilder.tag(Any::class.java, pTag)
        for (header in request.headers) {
            // addHeader keeps earlier values, so repeated header names are all sent.
            requestBuilder.addHeader(header.first, header.second)
        }

        val builtRequest = requestBuilder.build()

        Timber.p3(pTag).dm(
            StringFog.tf(""),
            builtRequest.method,
            builtRequest.url
        )
        val builtBody = builtRequest.body
        Timber.p3(pTag).dm(
            StringFog.tf(""),
            builtBody?.contentType(), builtBody?.contentLength(), request.options
        )

        val headerPrefix = StringFog.tf("")
        // Writes one log entry with one line per header, each starting with the tag.
        Timber
            .p3(pTag)
            .dm(
                buildString {
                    val headers = builtRequest.headers
                    for (i in 0 until headers.size) {
                        appendLine()
                        append(pTag)
                        append(headerPrefix)
                        append(headers.name(i))
                        append(StringFog.tf(""))
                        append(headers.value(i))
                    }
                }
            )

        // Each flag stays null when neither option is set, which leaves the chosen client's
        // setting as it is.
        val followRedirects = getBooleanFlag(request, StringFog.tf(""), StringFog.tf(""))
        val followSslRedirects = getBooleanFlag(request, StringFog.tf(""), StringFog.tf(""))

        // Only an explicit boolean true selects clientWithCache; a missing, false or non-boolean
        // value uses client.
        val okHttpClient = if (getBooleanOption(request, StringFog.tf("")) == true) {
            clientWithCache
        } else {
            client
        }

        // Derive a new client only when the request overrides one of the client's settings.
        var builder: OkHttpClient.Builder? = null
        // Example: base client follows redirects and the option is false, so a builder is created;
        // if the option is true, no builder is made and the shared client is used directly.
        if (followRedirects != null && okHttpClient.followRedirects != followRedirects) {
            builder = okHttpClient.newBuilder()
            builder.followRedirects(followRedirects)
        }
        if (followSslRedirects != null && okHttpClient.followSslRedirects != followSslRedirects) {
            if (builder == null) {
                builder = okHttpClient.newBuilder()
            }
            builder.followSslRedirects(followSslRedirects)
        }

        // A derived client from newBuilder shares the base client's connection pool and
        // dispatcher.
        val call = (builder?.build() ?: okHttpClient).newCall(builtRequest)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // The callback runs before the failure is logged; calling the returned cancel
                // lambda on an in-flight call also ends up here with an IOException.
                cancelable.callback.onFailure(e)
                Timber.p3(pTag).b(e, StringFog.tf(""), builtRequest.url)
            }

            override fun onResponse(call: Call, response: Response) {
                val code = response.code
                val message = response.message

                val result = PlatformHttpService.Response(code, message)
                val headers = ArrayList<Pair<String, String>>()
                val responseHeaders = response.headers
                for (i in 0 until responseHeaders.size) {
                    headers.add(responseHeaders.name(i) to responseHeaders.value(i))
                }
                result.headers = headers

                val body = response.body
                // The wrapper reads nothing up front; OkHttp's bytes() reads the one-shot body and
                // closes it when the consumer asks for it.
                result.body = body?.let { responseBody ->
                    object : PlatformHttpService.ResponseBody() {
                        override fun contentType() = responseBody.contentType()?.toString()
                        override fun bytes() = responseBody.bytes()
                    }
                }

                val converted = HttpService.Response(result.code, result.message)
                converted.headers = result.headers
                converted.body = result.body?.let { `HttpService$ImplV2$fromPlatform$2`(it) }
                converted.extras = result.extras
                cancelable.callback.onResponse(converted)

                // Logged only after the callback returns; a content length of -1 means the server
                // sent no length.
                Timber.p3(pTag)
                    .dm(
                        StringFog.tf(""),
                        code,
                        body?.contentType(),
                        body?.contentLength()
                    )
            }
        })

        // Cancelling a call that has already completed has no effect in OkHttp.
        return { call.cancel() }
    }
}
