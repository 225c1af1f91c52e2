/*
 * Holds a single KoinContact, tagged Process.Main, whose lambda registers DownloadClick as a Koin
 * single bound to IDownloadClick.
 */
package com.xv.koin

import com.xo.xbrowser.DownloadClick
import com.xo.xbrowser.IDownloadClick
import com.xo.xinitializer.IKoinModule
import com.xo.xinitializer.KoinContact
import com.xv.annotations.koin.InstanceMode
import com.xv.annotations.koin.Process
import java.util.ArrayList
import org.koin.core.module.Module
import org.koin.dsl.bind

public object GeneratedKoinServicea7d0c08570f3459f81199a2fc38e64fc : IKoinModule {
    @JvmField
    val contacts: ArrayList<Any> = ArrayList<Any>()

    /**
     * The object's init runs on first access, so contacts already holds its one entry before any
     * caller can read the list.
     */
    init {
        val mode = InstanceMode.Single
        contacts.add(KoinContact(Process.Main, { module: Module ->
            module.single { DownloadClick() } bind IDownloadClick::class
        }))
    }
}
