package com.cr.network

import okhttp3.OkHttpClient

/** Gives the app's OkHttp client, shared by all its callers. */
class AppInterfaceOkHttpProvider {
    fun provideClient(): OkHttpClient = client

    private companion object {
        val client = OkHttpClient()
    }
}
