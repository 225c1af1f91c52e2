package com.xv.koin

/** The contacts of every generated Koin service, as the generator lists them. */
object GeneratedKoinServices {
    val contacts: List<Any>
        get() = GeneratedKoinServicea0636b96027b442ea3b74333263c3873.contacts +
            GeneratedKoinServicea58fdda1c5d746fa9c0a810897c67c76.contacts +
            GeneratedKoinServicea7d0c08570f3459f81199a2fc38e64fc.contacts +
            GeneratedKoinServiceaeeb331eeb2f4f9e8905a53228f48b22.contacts
}
