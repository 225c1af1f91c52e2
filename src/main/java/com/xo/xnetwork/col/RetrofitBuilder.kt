package com.xo.xnetwork.col

import com.cr.network.AppInterfaceOkHttpProvider
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Builds Retrofit services on [host], answering with Gson-parsed JSON. */
class RetrofitBuilder(private val host: String) {
    /** Set by the legal data source, whose API speaks plain JSON. */
    var legalMode = false

    fun <T> create(type: Class<T>): T =
        Retrofit.Builder()
            .baseUrl(host)
            .client(AppInterfaceOkHttpProvider().provideClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(type)
}
