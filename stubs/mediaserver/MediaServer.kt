// Stand-in for the media API's server: answers POST /api/vload/media/list with the videos of
// media.tsv beside this file, filtered by category and keyword, ordered by a column and paged by
// page and size, all computed per request from the form's fields.
package mediaserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sfog.StringFog
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class MediaServer(dataFile: File = File("stubs/mediaserver/media.tsv")) {
    private val videos: List<Map<String, String>> = dataFile.readLines().filter { it.isNotBlank() }.let { lines ->
        val columns = lines.first().split('\t')
        lines.drop(1).map { columns.zip(it.split('\t')).toMap() }
    }
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The base URL to give `INetworkHost`. */
    val url: String get() = "http://${server.address.hostString}:${server.address.port}/"

    init {
        server.createContext("/api/vload/media/list") { exchange ->
            val form = exchange.requestBody.readBytes().decodeToString().split('&').filter { '=' in it }
                .associate { field -> field.split('=', limit = 2).map { URLDecoder.decode(it, "UTF-8") }.let { it[0] to it[1] } }
            val answer = if (exchange.requestMethod == "POST") list(form) else JsonObject().apply {
                addProperty("code", 405)
                addProperty("message", "POST only")
            }
            val bytes = answer.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    private fun list(form: Map<String, String>): JsonObject {
        val category = form["category"].orEmpty()
        val keyword = form["keyword"].orEmpty()
        val order = form["order"].orEmpty()
        val page = form["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val size = form["size"]?.toIntOrNull()?.coerceAtLeast(0) ?: 20
        val matching = videos
            .filter { category.isEmpty() || it["category"] == category }
            .filter { keyword.isEmpty() || it["title"].orEmpty().contains(keyword, ignoreCase = true) }
            .let { found -> if (order in NUMERIC_COLUMNS) found.sortedByDescending { it[order]?.toLongOrNull() ?: 0 } else found }
        val list = JsonArray()
        matching.drop((page - 1) * size).take(size).forEach { video ->
            // Each field goes under the key that the client reads it by, hidden as the client's are.
            list.add(JsonObject().apply { video.values.forEach { addProperty(StringFog.decrypt(""), it) } })
        }
        return JsonObject().apply {
            addProperty("code", 200)
            addProperty("message", "ok")
            add("data", JsonObject().apply { add(StringFog.decrypt(""), list) })
        }
    }

    fun stop() = server.stop(0)

    private companion object {
        val NUMERIC_COLUMNS = setOf("views", "time", "duration")
    }
}
