package com.xo.xdatasource.impl.legal.data.video

import com.google.gson.JsonObject
import com.sfog.StringFog
import com.xo.xnetwork.col.response.ResponseEntry
import com.xo.xutils.getJsonArray
import com.xo.xutils.isNullOrEmpty
import kotlinx.coroutines.Deferred

/**
 * Adds the UpNext list to the detail data when the list is not empty.
 */
internal suspend fun attachUpNext(
    detail: ResponseEntry<*>,
    upNext: Deferred<ResponseEntry<*>>
): ResponseEntry<*> {
    val upNextData = upNext.await().data as JsonObject?
    val videoList = upNextData.getJsonArray(StringFog.tf(""))
    (detail.data as JsonObject?)?.let { data ->
        if (!videoList.isNullOrEmpty()) {
            data.add(StringFog.tf(""), videoList)
        }
    }
    return detail
}
