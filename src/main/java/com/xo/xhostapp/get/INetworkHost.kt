package com.xo.xhostapp.get

/** The API server's base URL, ending in `/`. */
interface INetworkHost {
    fun host(): String

    companion object {
        /** The system property that names the API server. */
        const val HOST_PROPERTY = "xo.network.host"

        val instance: INetworkHost = object : INetworkHost {
            override fun host(): String =
                System.getProperty(HOST_PROPERTY, "http://localhost:8080/").removeSuffix("/") + "/"
        }
    }
}
