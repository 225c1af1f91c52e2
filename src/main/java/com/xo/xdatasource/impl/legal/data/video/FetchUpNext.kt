package com.xo.xdatasource.impl.legal.data.video

import com.sfog.StringFog
import com.xo.xdatasource.impl.legal.data.service.VideoApiService
import com.xo.xnetwork.col.response.ResponseEntry

/**
 * Fetches the UpNext video list.
 */
internal suspend fun VideoApiService.Companion.fetchUpNext(): ResponseEntry<*> {
    return legalApiService.listMedia(
        StringFog.tf("Gw4d"),
        categories.random(),
        "",
        1,
        20
    )
}
