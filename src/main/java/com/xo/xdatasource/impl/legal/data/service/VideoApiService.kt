/*
 * Declares a Retrofit form-POST endpoint that lists media by order, category, keyword, page and
 * size. It also holds a fixed list of five category values and a client that is built lazily.
 */
package com.xo.xdatasource.impl.legal.data.service

import com.google.gson.JsonObject
import com.sfog.StringFog
import com.xo.xhostapp.get.INetworkHost
import com.xo.xnetwork.col.RetrofitBuilder
import com.xo.xnetwork.col.response.ResponseEntry
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface VideoApiService {
    @FormUrlEncoded
    @POST("/api/vload/media/list")
    suspend fun listMedia(
        @Field("order") order: String,
        @Field("category") category: String,
        @Field("keyword") keyword: String,
        @Field("page") page: Int,
        @Field("size") size: Int
    ): ResponseEntry<JsonObject>

    companion object {
        val categories: List<String> = listOf(
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt(""),
            StringFog.decrypt("")
        )

        // Built on first access against the host's base URL with legalMode enabled, then reused
        // for every later call.
        val legalApiService: VideoApiService by lazy {
            val builder = RetrofitBuilder(INetworkHost.instance.host())
            builder.legalMode = true
            builder.create(VideoApiService::class.java)
        }
    }
}
