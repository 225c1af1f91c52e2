/*
 * Runs the legal data source's operators against a local MediaServer. The tests cover listMedia
 * results and paging, the next-page cursor that LegalFeatured and LegalRelatedVideo attach,
 * LegalPlayerInfo and LegalNextInfo building a detail, and what start outputs for a failed or
 * throwing request or a malformed list. formatCount is checked as well. The server starts once per
 * class, and its URL goes into the host system property before any test, because INetworkHost
 * reads that property on each host() call.
 */
package com.xo.xdatasource.impl.legal.data

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.xo.xdatasource.impl.legal.data.featured.LegalFeatured
import com.xo.xdatasource.impl.legal.data.service.VideoApiService
import com.xo.xdatasource.impl.legal.data.utils.formatCount
import com.xo.xdatasource.impl.legal.data.video.LegalNextInfo
import com.xo.xdatasource.impl.legal.data.video.LegalPlayerInfo
import com.xo.xdatasource.impl.legal.data.video.LegalRelatedVideo
import com.xo.xdatasource.impl.legal.data.video.attachUpNext
import com.xo.xdatasource.impl.legal.data.video.fetchUpNext
import com.xo.xhostapp.get.INetworkHost
import com.xo.xnetwork.col.response.ResponseEntry
import com.xo.xutils.toJsonString
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import mediaserver.MediaServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import java.io.IOException

// Every hidden key is the empty key (the StringFog stand-in gives texts back as given),
// so each output keeps only the last value written at each level.
@Suppress("UNCHECKED_CAST")
class LegalOperatorsTest {
    /**
     * A getter, so each use reads VideoApiService.legalApiService again.
     */
    private val api get() = VideoApiService.legalApiService

    /** The request's params, whose expand params name [page]. */
    private fun params(page: Int) = JsonObject().apply {
        // The expand params are nested as JSON text, not as an object.
        addProperty("", toJsonString(JsonObject().apply { addProperty("", page) }))
    }

    /**
     * Ids of a data object's list; throws if data is null.
     */
    private fun JsonObject?.ids() = this!![""].asJsonArray.map { it.asJsonObject[""].asString }

    /**
     * Digs two object levels into an operator's output, to the part the paging tests compare.
     */
    private fun cursor(response: JsonObject?) = response!![""].asJsonObject[""].asJsonObject

    private fun video(id: String) = JsonObject().apply { addProperty("", id) }

    @Test
    fun listMediaSendsItsFormAndGetsTheServersEntry() = runBlocking {
        // Expects exactly these three ids in this order; they follow from media.tsv and
        // MediaServer's filter, descending sort and paging.
        val entry = api.listMedia("views", "music", "", 1, 3)
        assertEquals(200, entry.code)
        assertEquals(listOf("v025", "v013", "v022"), entry.data.ids())
        // Page 2 of size 20 holding 5 means 25 videos match these empty filters.
        assertEquals(5, api.listMedia("", "", "", 2, 20).data.ids().size)
        // One title is expected to match; MediaServer compares keywords ignoring case.
        assertEquals(listOf("v009"), api.listMedia("", "", "GOAL", 1, 20).data.ids())
    }

    @Test
    fun featuredAddsTheNextPageOnlyToAFullPage() = runBlocking {
        // A full page of 20 with expand page 2 is expected to give a cursor naming page 3.
        val full = LegalFeatured().start(params(2)) { api.listMedia("views", "", "", 1, 20) }
        assertEquals("""{"":3}""", cursor(full)[""].asString)
        // With no expand params the current page counts as 1, so the cursor names 2.
        val firstPage = LegalFeatured().start(JsonObject()) { api.listMedia("views", "", "", 1, 20) }
        assertEquals("""{"":2}""", cursor(firstPage)[""].asString)
        // Page 2 of size 20 holds only 5 of the 25 videos, a short page, so no cursor is expected.
        val last = LegalFeatured().start(params(2)) { api.listMedia("views", "", "", 2, 20) }
        assertEquals(JsonObject(), cursor(last))
    }

    @Test
    fun playerInfoGivesTheDetailAndSkipsAVideoWithoutId() = runBlocking {
        val video = api.listMedia("", "", "", 1, 1).data!![""].asJsonArray[0].asJsonObject
        val detail = LegalPlayerInfo().start(params(1)) { ResponseEntry(200, data = video) }
        assertEquals(JsonObject().apply { addProperty("", "") }, detail!![""].asJsonObject[""])
        // A video without an id is expected to leave JsonNull where the detail goes.
        val none = LegalPlayerInfo().start(params(1)) { ResponseEntry(200, data = JsonObject()) }
        assertEquals(JsonNull.INSTANCE, none!![""].asJsonObject[""])
    }

    @Test
    fun nextInfoParsesTheDetailWithItsUpNextList() = runBlocking {
        // An empty up-next list leaves the detail as it is.
        val empty = CompletableDeferred<ResponseEntry<*>>(ResponseEntry(200, data = JsonObject().apply { add("", JsonArray()) }))
        // Already completed, so attachUpNext gets the empty list without waiting.
        val alone = LegalNextInfo().start(params(1)) { attachUpNext(ResponseEntry(200, data = video("v001")), empty) as ResponseEntry<JsonObject> }
        assertEquals(JsonObject(), cursor(alone))
        // The up-next list goes under the detail's one key, where the id was: no detail is left to parse.
        val withList = LegalNextInfo().start(params(1)) {
            // fetchUpNext runs concurrently in async, and attachUpNext receives the Deferred.
            attachUpNext(ResponseEntry(200, data = video("v001")), async { VideoApiService.fetchUpNext() }) as ResponseEntry<JsonObject>
        }
        assertEquals(JsonObject(), withList!![""])
    }

    @Test
    fun relatedVideosCarryTheForwardedValueToTheNextPage() = runBlocking {
        // Unlike LegalFeatured, the value is forwarded unchanged and as a string: expand page 3
        // gives "3", not 4.
        val related = LegalRelatedVideo().start(params(3)) { api.listMedia("views", "", "", 1, 20) }
        assertEquals("""{"":"3"}""", cursor(related)[""].asString)
        val noExpand = LegalRelatedVideo().start(JsonObject()) { api.listMedia("views", "", "", 1, 20) }
        assertEquals("""{"":""}""", cursor(noExpand)[""].asString)
        // The news category yields fewer than 20 videos, so no cursor is expected.
        val short = LegalRelatedVideo().start(params(3)) { api.listMedia("views", "news", "", 1, 20) }
        assertEquals(JsonObject(), cursor(short))
    }

    @Test
    fun startGivesErrorResponses() = runBlocking {
        // A non-200 entry and a thrown exception are expected to give this same output.
        val error = JsonObject().apply { add("", JsonNull.INSTANCE) }
        assertEquals(error, LegalFeatured().start(params(1)) { ResponseEntry(500, "failed") })
        assertEquals(error, LegalFeatured().start(params(1)) { throw IOException("no route") })
        // A list item that is not an object is expected to give an empty object rather than the
        // error output.
        val badVideo = JsonObject().apply { add("", JsonArray().apply { add("not an object") }) }
        assertEquals(JsonObject().apply { add("", JsonObject()) }, LegalFeatured().start(params(1)) { ResponseEntry(200, data = badVideo) })
    }

    @Test
    fun formatCountShortensLargeCounts() {
        // 999 stays as it is; 1,500 gives 1K and 2,500,000 gives 2M, so the half in each case is
        // dropped.
        assertEquals(listOf("999", "1K", "2M"), listOf(999L, 1_500L, 2_500_000L).map { formatCount(it) })
    }

    companion object {
        private lateinit var server: MediaServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = MediaServer()
            // host() strips any trailing slash from this URL and adds one back, so the base URL
            // ends in exactly one slash.
            System.setProperty(INetworkHost.HOST_PROPERTY, server.url)
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}
