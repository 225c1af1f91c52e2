/*
 * Exposes useHook, read lazily from the config stored at construction; false when missing or
 * unreadable.
 */
package com.cr.init

import com.cr.config.FunctionWrap
import com.sfog.StringFog

class DatasourceInitConfig :
    FunctionWrap(
        StringFog.tf(""),
        StringFog.tf("")
    ) {
    val useHook by lazy {
        function?.getBoolean(
            StringFog.tf(""),
            false
        ) ?: false
    }
}
