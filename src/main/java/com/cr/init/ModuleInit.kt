package com.cr.init

import com.xo.xinitializer.KoinContact
import com.xv.annotations.koin.Process
import com.xv.koin.GeneratedKoinServices
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.dsl.module

/** The module's start. */
object ModuleInit {
    /**
     * Applies the generated Koin contacts for the running process (those of [Process.Main] only in
     * the main one), starts Koin with them and sets the web-intercept config listener going.
     */
    fun start(mainProcess: Boolean): KoinApplication {
        WebInterceptWrapper.webIntercept // first touch: its init registers the listener
        val contacts = GeneratedKoinServices.contacts.filterIsInstance<KoinContact>()
            .filter { it.process == Process.All || mainProcess }
        return startKoin {
            modules(module { contacts.forEach { it.block(this) } })
        }
    }
}
