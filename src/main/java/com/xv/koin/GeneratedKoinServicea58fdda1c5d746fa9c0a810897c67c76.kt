/*
 * Supplies one KoinContact for Process.All that, once applied to a Module, defines one shared
 * KVStorage instance, so requests for IKVStorage return that same object.
 */
package com.xv.koin

import com.xo.xinitializer.IKoinModule
import com.xo.xinitializer.KoinContact
import com.xo.xkvstorage.col.IKVStorage
import com.xo.xkvstorage.impl.KVStorage
import com.xv.annotations.koin.InstanceMode
import com.xv.annotations.koin.Process
import java.util.ArrayList
import org.koin.core.module.Module
import org.koin.dsl.bind

public object GeneratedKoinServicea58fdda1c5d746fa9c0a810897c67c76 : IKoinModule {
    @JvmField
    val contacts: ArrayList<Any> = ArrayList<Any>()

    init {
        val mode = InstanceMode.Single
        contacts.add(KoinContact(Process.All, { module: Module ->
            module.single { KVStorage() } bind IKVStorage::class
        }))
    }
}
