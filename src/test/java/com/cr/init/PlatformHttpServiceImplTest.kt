/*
 * Drives PlatformHttpServiceImpl against a MockWebServer through the SDK's callback types and
 * checks what reaches the callback. The tests cover status, reason, headers, content type and body
 * for a POST with a body and for a GET. They also cover an IOException for a refused connection,
 * redirect following switched by a request option, and the returned function cancelling a call.
 * send blocks on a future, so each call waits at most ten seconds for one callback.
 */
package com.cr.init

import com.cr.network.AppInterfaceOkHttpProvider
import com.google.gson.JsonObject
import com.pr.d.base.v2.platform.PlatformHttpService
import com.pr.d.x.http.HttpService
import com.pr.d.x.http.`HttpService$ImplV2$enqueue$cancelable$1`
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException
import java.net.ServerSocket
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

class PlatformHttpServiceImplTest {
    private val server = MockWebServer()
    private val service = PlatformHttpServiceImpl(AppInterfaceOkHttpProvider())

    @After
    fun stop() = server.shutdown()

    /** Sends [request] and gives what the SDK's callback got: a response, or the failure. */
    private fun send(request: PlatformHttpService.Request, cancel: Boolean = false): Any {
        // The first callback to run completes it and any later completion is ignored; get throws a
        // timeout if neither callback runs within 10 s.
        val result = CompletableFuture<Any>()
        val cancelCall = service.enqueue(request, `HttpService$ImplV2$enqueue$cancelable$1`(object : HttpService.Callback {
            override fun onFailure(e: IOException) { result.complete(e) }
            override fun onResponse(response: HttpService.Response) {
                // Packed so tests can index by position: 0 code, 1 reason, 2 headers, 3 content
                // type, 4 body text.
                result.complete(listOf(response.code, response.message, response.headers, response.body?.contentType(), response.body?.bytes()?.decodeToString()))
            }
        }))
        // Cancelling right after enqueue, before any response, is expected to end in onFailure.
        if (cancel) cancelCall()
        return result.get(10, TimeUnit.SECONDS)
    }

    /**
     * Null adds no property and leaves the implementation's default; true or false is stored as
     * the redirect option.
     */
    private fun redirectOption(follow: Boolean?) = JsonObject().apply { follow?.let { addProperty("", it) } }

    @Test
    fun sendsRequestsAndHandsOverTheResponse() {
        // MockWebServer answers in enqueue order: first the POST's 201 with its own reason phrase,
        // then the GET's JSON body.
        server.enqueue(MockResponse().setResponseCode(201).setStatus("HTTP/1.1 201 Made").addHeader("X-Id", "7").setBody("made"))
        server.enqueue(MockResponse().setBody("[]").addHeader("Content-Type", "application/json"))
        val body = PlatformHttpService.Request.Body(PlatformHttpService.Request.Source("text/plain", "hello".toByteArray()))
        val post = send(PlatformHttpService.Request(server.url("/a").toString(), "POST", listOf("X-Key" to "k"), body)) as List<*>
        assertEquals(listOf(201, "Made"), post.take(2))
        assertTrue("X-Id" to "7" in post[2] as List<*>)
        assertEquals("made", post[4])
        // takeRequest returns requests in arrival order, so this is the POST; it checks that the
        // body's content type became the Content-Type header.
        server.takeRequest().let {
            assertEquals("POST /a", "${it.method} ${it.path}")
            assertEquals("hello", it.body.readUtf8())
            assertEquals("text/plain", it.getHeader("Content-Type"))
            assertEquals("k", it.getHeader("X-Key"))
        }
        val get = send(PlatformHttpService.Request(server.url("/b?q=1").toString(), "GET")) as List<*>
        // drop(3) keeps content type and body text.
        assertEquals(listOf("application/json", "[]"), get.drop(3))
        assertEquals("GET /b?q=1", server.takeRequest().let { "${it.method} ${it.path}" })
    }

    @Test
    fun aClosedPortReachesOnFailure() {
        // Binds a free port and closes it at once, so connecting there should be refused.
        val port = ServerSocket(0).use { it.localPort }
        assertTrue(send(PlatformHttpService.Request("http://localhost:$port/", "GET")) is IOException)
    }

    @Test
    fun aRequestOptionOverridesFollowingRedirects() {
        // Two redirect pairs, one for each send: the first send follows the redirect to "there",
        // the second stops at the 302 and leaves its pair's body unused.
        repeat(2) {
            server.enqueue(MockResponse().setResponseCode(302).addHeader("Location", "/to"))
            server.enqueue(MockResponse().setBody("there"))
        }
        val followed = send(PlatformHttpService.Request(server.url("/from").toString(), "GET", options = redirectOption(null))) as List<*>
        assertEquals(listOf(200, "there"), listOf(followed[0], followed[4]))
        val kept = send(PlatformHttpService.Request(server.url("/from").toString(), "GET", options = redirectOption(false))) as List<*>
        assertEquals(302, kept[0])
    }

    @Test
    fun theReturnedFunctionCancelsTheCall() {
        // Headers are held back 5 s, so the call is still pending when it is cancelled.
        server.enqueue(MockResponse().setBody("late").setHeadersDelay(5, TimeUnit.SECONDS))
        val failure = send(PlatformHttpService.Request(server.url("/slow").toString(), "GET"), cancel = true)
        assertTrue(failure is IOException)
    }
}
