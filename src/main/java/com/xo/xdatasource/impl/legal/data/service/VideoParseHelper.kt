/*
 * Maps raw API video JSON into output objects: formatVideos builds list entries and parseVideo
 * builds a single detail entry with a cover list. Both methods drop or reject items that lack an
 * id, build the watch URL from the network host plus the id, and read missing fields as empty
 * strings or zero. They share no state, and every call builds fresh objects.
 */
package com.xo.xdatasource.impl.legal.data.service

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sfog.StringFog
import com.xo.xdatasource.impl.legal.data.utils.formatCount
import com.xo.xhostapp.get.INetworkHost
import com.xo.xutils.optLong
import com.xo.xutils.optString
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 视频数据解析辅助方法
 * 负责将 API 列表/详情 JSON 转换为统一输出格式。
 */
object VideoParseHelper {

    /**
     * 格式化列表视频数据
     * 将 API 原始列表数据转换为统一输出字段。
     * 参数：
     * - apiList：API 返回的列表数据
     * 返回：
     * - 格式化后的列表数组
     */
    @JvmStatic
    fun formatVideos(apiList: JsonArray?): JsonArray {
        val result = JsonArray()
        // Created on each call, so concurrent calls never share this non-thread-safe formatter.
        val dateFormat: Format = SimpleDateFormat(StringFog.decrypt(""), Locale.US)

        // asJsonObject throws on any non-object element, which aborts the whole list; under
        // IOperator.start that exception becomes a -401 response.
        apiList?.forEach { e ->
            val v = e.asJsonObject
            val id = v.optString(StringFog.decrypt(""), "")
            // Entries without an id are skipped, so the result can be shorter than the input.
            if (id.isEmpty()) return@forEach

            val url = INetworkHost.instance.host() + "watch?v=" + id
            val title = v.optString(StringFog.decrypt(""), "")
            val cover = v.optString(StringFog.decrypt(""), "")
            val count = formatCount(v.optLong(StringFog.decrypt(""), 0L))
            // The stored value is multiplied by 1000, so it is read as seconds; a missing value
            // formats as the epoch.
            val date = dateFormat.format(v.optLong(StringFog.decrypt(""), 0L) * 1000)

            val duration = v.optLong(StringFog.decrypt(""), 0L)
            // Splits the seconds into days, hours, minutes and seconds. For example, 90061 gives
            // d=1, h=1, m=1, s=1, and 3725 gives d=0, h=1, m=2, s=5.
            val d = duration / 86400
            val h = (duration % 86400) / 3600
            val m = (duration % 3600) / 60
            val s = duration % 60
            // The first matching branch wins, in this order: a negative duration gets a fixed
            // string, then the largest non-zero unit picks a pattern with four, three or two
            // values. For example, 125 seconds uses the two-value form with m=2 and s=5.
            val durationStr = when {
                duration < 0 -> StringFog.decrypt("")
                d > 0 -> StringFog.decrypt("").format(
                    Locale.US,
                    d,
                    h,
                    m,
                    s
                )

                h > 0 -> StringFog.decrypt("").format(Locale.US, h, m, s)
                else -> StringFog.decrypt("").format(Locale.US, m, s)
            }

            // The three values read here are written below in the order first, third, second.
            val first = v.optString(StringFog.decrypt(""), "")
            val second = v.optString(StringFog.decrypt(""), "")
            val third = v.optString(StringFog.decrypt(""), "")

            result.add(
                JsonObject().apply {
                    // Every list entry starts with a fixed -1 and ends with a constant string
                    // property.
                    addProperty(StringFog.decrypt(""), -1)
                    addProperty(StringFog.decrypt(""), id)
                    addProperty(StringFog.decrypt(""), url)
                    addProperty(StringFog.decrypt(""), title)
                    addProperty(StringFog.decrypt(""), cover)
                    addProperty(StringFog.decrypt(""), date)
                    addProperty(StringFog.decrypt(""), durationStr)
                    addProperty(StringFog.decrypt(""), count)
                    addProperty(StringFog.decrypt(""), first)
                    addProperty(StringFog.decrypt(""), third)
                    addProperty(StringFog.decrypt(""), second)
                    addProperty(StringFog.decrypt(""), StringFog.decrypt(""))
                }
            )
        }
        return result
    }

    /**
     * 解析单个视频详情
     * 将 API 原始视频对象转换为统一输出字段，并补齐封面信息。
     * 参数：
     * - v：API 返回的视频对象
     * 返回：
     * - 详情对象；id 为空时返回 null
     */
    @JvmStatic
    fun parseVideo(v: JsonObject): JsonObject? {
        val id = v.optString(StringFog.decrypt(""), "")
        // Unlike formatVideos, a missing id makes the whole result null instead of skipping an
        // item.
        if (id.isEmpty()) return null

        val title = v.optString(StringFog.decrypt(""), "")
        val rawName = v.optString(StringFog.decrypt(""), "")
        val host = INetworkHost.instance
        // url and url2 are built identically, so both keys hold the same value.
        val url = host.host() + "watch?v=" + id
        val url2 = host.host() + "watch?v=" + id
        val cover = v.optString(StringFog.decrypt(""), "")
        val cover2 = v.optString(StringFog.decrypt(""), "")
        val duration = v.optLong(StringFog.decrypt(""), 0L)

        val category = StringFog.decrypt("")
        // A cover entry exists only when this field is non-empty; otherwise covers is null.
        val covers = v.optString(StringFog.decrypt(""), "")
            .takeIf { it.isNotEmpty() }
            ?.let { coverUrl ->
                val meta = JsonObject().also { obj ->
                    obj.addProperty(StringFog.decrypt(""), StringFog.decrypt(""))
                    // Every property of meta is a constant, so meta never carries data from v.
                    obj.addProperty(StringFog.decrypt(""), 0)
                    obj.addProperty(StringFog.decrypt(""), 0)
                    obj.addProperty(StringFog.decrypt(""), StringFog.decrypt(""))
                    obj.addProperty(StringFog.decrypt(""), StringFog.decrypt(""))
                    obj.addProperty(StringFog.decrypt(""), StringFog.decrypt(""))
                    obj.addProperty(StringFog.decrypt(""), false)
                    obj.addProperty(StringFog.decrypt(""), 0)
                    obj.addProperty(StringFog.decrypt(""), StringFog.decrypt(""))
                    obj.addProperty(StringFog.decrypt(""), 0)
                    obj.addProperty(StringFog.decrypt(""), 0)
                    obj.addProperty(StringFog.decrypt(""), 0)
                    obj.addProperty(StringFog.decrypt(""), 0)
                    obj.addProperty(StringFog.decrypt(""), 0)
                    obj.addProperty(StringFog.decrypt(""), StringFog.decrypt(""))
                    obj.addProperty(StringFog.decrypt(""), "")
                }
                val coverId = v.optString(StringFog.decrypt(""), "")
                JsonObject().apply {
                    // The entry id is the cover id with _18 appended, so a missing cover id yields
                    // just _18.
                    addProperty(StringFog.decrypt(""), coverId + "_18")
                    addProperty(StringFog.decrypt(""), coverUrl)
                    addProperty(StringFog.decrypt(""), false)
                    add(StringFog.decrypt(""), meta)
                }
            }

        // The array is always added under its key, holding either zero or one cover, so readers
        // always find an array.
        val coverList = JsonObject()
        val coverListKey = StringFog.decrypt("")
        val coverArray = JsonArray()
        if (covers != null) {
            coverArray.add(covers)
        }
        coverList.add(coverListKey, coverArray)

        return JsonObject().apply {
            // The fixed -1 matches the first property of the list entries.
            addProperty(StringFog.decrypt(""), -1)
            addProperty(StringFog.decrypt(""), id)
            addProperty(StringFog.decrypt(""), title)
            addProperty(StringFog.decrypt(""), rawName)
            addProperty(StringFog.decrypt(""), url)
            addProperty(StringFog.decrypt(""), url2)
            addProperty(StringFog.decrypt(""), cover)
            addProperty(StringFog.decrypt(""), cover2)
            // Duration is written here as raw seconds, unlike the formatted string that list
            // entries carry.
            addProperty(StringFog.decrypt(""), duration)
            addProperty(StringFog.decrypt(""), category)
            add(StringFog.decrypt(""), coverList)
        }
    }
}
