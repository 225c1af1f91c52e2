/*
 * Returns SharedPreferences by passing the name and mode straight to Context.getSharedPreferences,
 * and exposes a useHook setting. That setting is read from a new DatasourceInitConfig on first
 * access and then kept.
 */
package com.cr.init

import android.content.Context
import android.content.SharedPreferences
import com.pr.d.base.v2.platform.ext.PlatformPreferencesService

internal object PlatformPreferencesServiceImpl : PlatformPreferencesService {
    override fun getSharedPreferences(mode: Int, context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, mode)

    val useHook by lazy {
        DatasourceInitConfig().useHook
    }
}
