// The example: does the caller's and the SDK's part. It starts the stand-in media server, points
// the host setting at it, starts the module for the main process and runs each job once.
package example

import com.cr.init.ModuleInit
import com.cr.init.PlatformHttpServiceImpl
import com.cr.init.WebInterceptWrapper
import com.cr.network.AppInterfaceOkHttpProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.pr.d.base.v2.platform.PlatformHttpService
import com.pr.d.x.http.HttpService
import com.pr.d.x.http.`HttpService$ImplV2$enqueue$cancelable$1`
import com.sfog.StringFog
import com.xo.xbrowser.IDownloadClick
import com.xo.xconfig.impl.ConfigStore
import com.xo.xdatasource.impl.legal.data.featured.LegalFeatured
import com.xo.xdatasource.impl.legal.data.service.VideoApiService
import com.xo.xdatasource.impl.legal.data.video.LegalNextInfo
import com.xo.xdatasource.impl.legal.data.video.LegalPlayerInfo
import com.xo.xdatasource.impl.legal.data.video.LegalRelatedVideo
import com.xo.xdatasource.impl.legal.data.video.attachUpNext
import com.xo.xdatasource.impl.legal.data.video.fetchUpNext
import com.xo.xhostapp.get.INetworkHost
import com.xo.xkvstorage.col.IKVStorage
import com.xo.xnetwork.col.response.ResponseEntry
import com.xo.xuser_guide.col.IUserGuide
import com.xo.xutils.getJsonArray
import com.xo.xutils.toJsonString
import com.xv.lifenode.app.ILevelAppObserver
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import java.io.IOException
import kotlin.system.exitProcess

fun main() {
    runBlocking { runJobs() }
    exitProcess(0)
}

@Suppress("UNCHECKED_CAST")
private suspend fun runJobs() = coroutineScope {
    val server = mediaserver.MediaServer()
    System.setProperty(INetworkHost.HOST_PROPERTY, server.url)
    val koin = ModuleInit.start(mainProcess = true).koin

    // The request's params: the expand params, as JSON text, name page 1.
    val params = JsonObject().apply {
        addProperty(StringFog.tf(""), toJsonString(JsonObject().apply { addProperty(StringFog.tf(""), 1) }))
    }
    val api = VideoApiService.legalApiService
    val entry = api.listMedia("views", "", "", 1, 20)
    println("media list: $entry")
    println("featured: " + LegalFeatured().start(params) { entry })
    val video = entry.data.getJsonArray(StringFog.decrypt(""))!![0].asJsonObject
    println("player info: " + LegalPlayerInfo().start(params) { ResponseEntry(200, data = video.deepCopy()) })
    println("next info: " + LegalNextInfo().start(params) {
        attachUpNext(ResponseEntry(200, data = video.deepCopy()), async { VideoApiService.fetchUpNext() }) as ResponseEntry<JsonObject>
    })
    println("related videos: " + LegalRelatedVideo().start(params) { api.listMedia("time", "music", "", 1, 20) })
    println("failed entry: " + LegalFeatured().start(params) { ResponseEntry(500, "failed") })
    println("thrown request: " + LegalFeatured().start(params) { throw IOException("no route") })

    val result = CompletableDeferred<Any>()
    PlatformHttpServiceImpl(AppInterfaceOkHttpProvider()).enqueue(
        PlatformHttpService.Request(
            server.url + "api/vload/media/list", "POST",
            body = PlatformHttpService.Request.Body(
                PlatformHttpService.Request.Source("application/x-www-form-urlencoded", "keyword=goal&size=2".toByteArray())
            )
        ),
        `HttpService$ImplV2$enqueue$cancelable$1`(object : HttpService.Callback {
            override fun onFailure(e: IOException) { result.complete(e) }
            override fun onResponse(response: HttpService.Response) {
                result.complete("${response.code} ${response.body?.bytes()?.decodeToString()}")
            }
        })
    )
    println("platform http: " + result.await())

    ConfigStore.update(StringFog.tf(""), JsonObject().apply {
        add(StringFog.tf(""), JsonArray().apply { add("com.example.web") })
    }.toString())
    WebInterceptWrapper.webIntercept?.let {
        println("web intercept: classList=${it.classList} pkgList=${it.pkgList} enable=${it.enable}")
    }
    println("koin: " + listOf(koin.get<ILevelAppObserver>(), koin.get<IKVStorage>(), koin.get<IDownloadClick>(), koin.get<IUserGuide>()))
    server.stop()
}
