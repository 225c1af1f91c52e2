/*
 * Pushes updates through ConfigStore.update and checks that the WebInterceptWrapper listener
 * rebuilds webIntercept from each one. A string array is expected to set pkgList, an array of
 * objects classList, and a boolean the enable flag. With no usable config, the intercept stays
 * enabled with both lists null. DatasourceInitConfig reads the same updates.
 */
package com.cr.init

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.xo.xconfig.impl.ConfigStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Before
import org.junit.Test

// The hidden keys all read the one empty key, so one update carries one kind of value.
class WebInterceptConfigTest {
    /**
     * Touching webIntercept first registers its listener before any update arrives.
     */
    @Before
    fun listen() {
        WebInterceptWrapper.webIntercept
    }

    private fun update(value: JsonElement) = ConfigStore.update("", JsonObject().apply { add("", value) }.toString())

    private fun strings(vararg items: String) = JsonArray().apply { items.forEach { add(it) } }

    private fun assertIntercept(enable: Boolean, classList: List<*>?, pkgList: List<*>?) =
        WebInterceptWrapper.webIntercept!!.let {
            assertEquals(listOf(enable, classList, pkgList), listOf(it.enable, it.classList, it.pkgList))
        }

    @Test
    fun aConfigUpdateBuildsANewWebInterceptFromIt() {
        update(strings("com.a", "com.b"))
        val first = WebInterceptWrapper.webIntercept
        assertIntercept(true, null, listOf("com.a", "com.b"))

        update(JsonArray().apply { add(JsonObject().apply { addProperty("name", "C"); addProperty("method", "m"); addProperty("level", 2) }) })
        // Each update yields a new object rather than a changed old one.
        assertNotSame(first, WebInterceptWrapper.webIntercept)
        assertEquals(listOf(WebInterceptClass("C", "m", 2)), WebInterceptWrapper.webIntercept!!.classList)

        update(JsonPrimitive(false))
        assertIntercept(false, null, null)
    }

    @Test
    fun withNoConfigTheInterceptStaysEnabled() {
        ConfigStore.update("", "")
        assertIntercept(true, null, null)
    }

    @Test
    fun useHookFollowsTheConfig() {
        update(JsonPrimitive(true))
        // A new instance each time: FunctionWrap reads the store once at construction, and useHook
        // is then fixed by lazy.
        assertEquals(true, DatasourceInitConfig().useHook)
        update(strings("com.a"))
        assertEquals(false, DatasourceInitConfig().useHook)
    }
}
