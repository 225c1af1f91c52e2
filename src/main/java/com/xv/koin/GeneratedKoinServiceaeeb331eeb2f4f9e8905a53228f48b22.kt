/*
 * Registers UserGuide for Process.Main: its only KoinContact adds a Koin single to the Module it
 * is given, and bind lets IUserGuide resolve that same instance.
 */
package com.xv.koin

import com.xo.xinitializer.IKoinModule
import com.xo.xinitializer.KoinContact
import com.xo.xuser_guide.col.IUserGuide
import com.xo.xuser_guide.impl.UserGuide
import com.xv.annotations.koin.InstanceMode
import com.xv.annotations.koin.Process
import java.util.ArrayList
import org.koin.core.module.Module
import org.koin.dsl.bind

public object GeneratedKoinServiceaeeb331eeb2f4f9e8905a53228f48b22 : IKoinModule {
    @JvmField
    val contacts: ArrayList<Any> = ArrayList<Any>()

    init {
        val mode = InstanceMode.Single
        // Koin's single builds UserGuide once per Koin container, on first resolution, and reuses
        // it afterward.
        contacts.add(KoinContact(Process.Main, { module: Module ->
            module.single { UserGuide() } bind IUserGuide::class
        }))
    }
}
