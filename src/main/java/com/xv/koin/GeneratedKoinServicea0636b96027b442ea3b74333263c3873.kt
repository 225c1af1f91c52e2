/*
 * Contributes one Koin definition: a KoinContact tagged Process.All whose lambda, when given a
 * Module, registers a single AppFramework that can also be resolved as ILevelAppObserver.
 */
package com.xv.koin

import com.xo.xinitializer.IKoinModule
import com.xo.xinitializer.KoinContact
import com.xv.annotations.koin.InstanceMode
import com.xv.annotations.koin.Process
import com.xv.lifenode.app.AppFramework
import com.xv.lifenode.app.ILevelAppObserver
import java.util.ArrayList
import org.koin.core.module.Module
import org.koin.dsl.bind

public object GeneratedKoinServicea0636b96027b442ea3b74333263c3873 : IKoinModule {
    @JvmField
    val contacts: ArrayList<Any> = ArrayList<Any>()

    init {
        val mode = InstanceMode.Single
        // The lambda is only stored here; the registration happens when a caller invokes it with a
        // Module.
        contacts.add(KoinContact(Process.All, { module: Module ->
            module.single { AppFramework() } bind ILevelAppObserver::class
        }))
    }
}
