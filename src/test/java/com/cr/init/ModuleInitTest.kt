/*
 * Starts Koin through ModuleInit as the main process and as another process, then checks which
 * interfaces resolve and that repeated lookups give the same instance. stopKoin after each test is
 * needed because startKoin throws while a global Koin is already running.
 */
package com.cr.init

import com.xo.xbrowser.IDownloadClick
import com.xo.xkvstorage.col.IKVStorage
import com.xo.xuser_guide.col.IUserGuide
import com.xv.lifenode.app.ILevelAppObserver
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.koin.core.context.stopKoin

class ModuleInitTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun mainProcessResolvesEachRegistrationToOneSharedInstance() {
        val koin = ModuleInit.start(mainProcess = true).koin
        assertSame(koin.get<ILevelAppObserver>(), koin.get<ILevelAppObserver>())
        assertSame(koin.get<IKVStorage>(), koin.get<IKVStorage>())
        assertSame(koin.get<IDownloadClick>(), koin.get<IDownloadClick>())
        assertSame(koin.get<IUserGuide>(), koin.get<IUserGuide>())
    }

    @Test
    fun otherProcessesGetOnlyTheRegistrationsForAll() {
        val koin = ModuleInit.start(mainProcess = false).koin
        assertNotNull(koin.getOrNull<ILevelAppObserver>())
        assertNotNull(koin.getOrNull<IKVStorage>())
        // These two are expected to be registered for the main process only, so the filter in
        // ModuleInit drops them here.
        assertNull(koin.getOrNull<IDownloadClick>())
        assertNull(koin.getOrNull<IUserGuide>())
    }
}
