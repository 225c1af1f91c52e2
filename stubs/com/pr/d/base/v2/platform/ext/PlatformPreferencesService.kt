// Stand-in for the SDK's platform preferences interface.
package com.pr.d.base.v2.platform.ext

import android.content.Context
import android.content.SharedPreferences

interface PlatformPreferencesService {
    fun getSharedPreferences(mode: Int, context: Context, name: String): SharedPreferences
}
