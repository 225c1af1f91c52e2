/*
 * Runs under Robolectric: writes through PlatformPreferencesServiceImpl with commit(), which
 * finishes before it returns, then reads the same name and mode from the application context to
 * show that both reach one preferences file.
 */
package com.cr.init

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlatformPreferencesServiceImplTest {
    @Test
    fun preferencesWrittenAreReadBackUnderTheSameNameAndMode() {
        val context = RuntimeEnvironment.getApplication()
        PlatformPreferencesServiceImpl.getSharedPreferences(Context.MODE_PRIVATE, context, "sdk").edit().putString("k", "v").commit()
        assertEquals("v", context.getSharedPreferences("sdk", Context.MODE_PRIVATE).getString("k", null))
    }
}
