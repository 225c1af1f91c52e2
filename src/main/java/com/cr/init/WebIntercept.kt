/*
 * Reads web-interception settings from a config function: a WebInterceptClass list, a package list
 * and an enable flag. Each value is parsed on first access and then cached. The flag is true when
 * the function is null.
 */
package com.cr.init

import com.cr.config.FunctionWrap
import com.sfog.StringFog

class WebIntercept :
    FunctionWrap(
        StringFog.tf(""),
        StringFog.tf("")
    ) {
        /**
         * Null when the function is null; otherwise a mutable copy of the parsed array.
         */
        val classList by lazy {
            function?.getObject(
                StringFog.tf(""),
                Array<WebInterceptClass>::class.java,
                null
            )?.toMutableList()
        }

        val pkgList by lazy {
            function?.getValue(
                StringFog.tf(""),
                ArrayList::class.java,
                null
            )
        }

        val enable by lazy {
            function?.getBoolean(
                StringFog.tf(""),
                true
            ) ?: true
        }
    }
