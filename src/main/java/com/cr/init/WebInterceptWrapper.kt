/*
 * Holds the current WebIntercept, which starts as null. The listener built at initialization
 * replaces it with a new instance on each update.
 */
package com.cr.init

import com.xo.xconfig.col.IConfigListener
import com.xo.xconfig.impl.Function
import utils.LogUtils

internal object WebInterceptWrapper {
    var webIntercept: WebIntercept? = null

    init {
        object : IConfigListener.FunctionUpdateListener() {
            override fun onUpdate(key: String, value: String, function: Function) {
                LogUtils.log("Cx8MGgxBGi4dAw==", key, "Hg8BDRFHGwszHxY=", value, "Hg8BDRFHGws=")
                // A new instance means its lazy values are read again from the config.
                webIntercept = WebIntercept()
            }
        }
    }
}
