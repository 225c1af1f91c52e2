/*
 * Turns a feed payload into a success response. VideoParseHelper formats the videos, which are
 * then reordered at random and returned with a fixed -1 value and an extra object. The extra
 * object carries a next-page cursor only when a full page came back.
 */
package com.xo.xdatasource.impl.legal.data.featured

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sfog.StringFog
import com.xo.xdatasource.impl.legal.data.IOperator
import com.xo.xdatasource.impl.legal.data.service.VideoParseHelper
import com.xo.xdatasource.impl.legal.data.utils.hasExpandParams
import com.xo.xdatasource.impl.legal.data.utils.parseExpandParams
import com.xo.xdatasource.impl.legal.data.utils.ResponseUtil
import com.xo.xutils.optInt
import com.xo.xutils.optJsonArray
import com.xo.xutils.toJsonString

class LegalFeatured : IOperator {
    override suspend fun parse(payload: JsonObject, params: JsonObject): JsonObject? {
        val videos = VideoParseHelper.formatVideos(
            payload.optJsonArray(StringFog.decrypt(""))
        )
        // Reorders the feed by sort keys built from two random factors.
        val count = videos.size()
        val sorted = if (count == 0) videos else {
            // Keys are ((i + offset) * factor) % 37, so only 37 distinct keys exist. With factor
            // 40 and offset 1, indices 0, 1 and 2 get keys 3, 6 and 9. When factor is 37 or 74,
            // every key is 0 and the stable sort keeps the original order.
            val factor = (37..99).random()
            val offset = (1..9).random()
            val shuffled = (0 until count)
                .map { i -> (i + offset) * factor % 37 to videos.get(i) }
                .sortedBy { it.first }
                .map { it.second }
            JsonArray(count).also { arr -> shuffled.forEach { arr.add(it) } }
        }

        // The page defaults to 1 when the params hold no expand params.
        val page = if (hasExpandParams(params)) {
            optInt(1, parseExpandParams(params), StringFog.decrypt(""))
        } else 1

        val data = JsonObject()
        data.add(StringFog.decrypt(""), sorted)
        data.addProperty(StringFog.decrypt(""), -1)
        val extraKey = StringFog.decrypt("")
        val extra = JsonObject().apply {
            // The cursor holding page + 1 is serialized to a JSON string and added only when at
            // least 20 videos remain; fewer videos leave the extra object empty.
            if (sorted.size() >= 20) {
                val nextKey = StringFog.decrypt("")
                val next = JsonObject().apply {
                    addProperty(
                        StringFog.decrypt(""),
                        page + 1
                    )
                }
                addProperty(nextKey, toJsonString(next))
            }
        }
        data.add(extraKey, extra)
        return ResponseUtil.successResponse(data)
    }
}
