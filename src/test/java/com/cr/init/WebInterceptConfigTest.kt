package com.cr.init

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.xo.xconfig.impl.ConfigStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test

// The hidden keys all read the one empty key, so one update carries one kind of value.
class WebInterceptConfigTest {
    @Before
    fun listen() {
        WebInterceptWrapper.weInterception
    }

    private fun update(value: Any) {
        val json = JsonObject().apply { add("", if (value is JsonArray) value else JsonPrimitive(value as Boolean)) }
        ConfigStore.update("", json.toString())
    }

    private fun strings(vararg items: String) = JsonArray().apply { items.forEach { add(it) } }

    @Test
    fun aConfigUpdateBuildsANewWebInterceptFromIt() {
        update(strings("com.a", "com.b"))
        val first = WebInterceptWrapper.weInterception!!
        assertEquals(listOf("com.a", "com.b"), first.pkgList)
        assertNull(first.classList)
        assertEquals(true, first.enable)

        update(JsonArray().apply { add(JsonObject().apply { addProperty("name", "C"); addProperty("method", "m"); addProperty("level", 2) }) })
        assertNotSame(first, WebInterceptWrapper.weInterception)
        assertEquals(listOf(WebInterceptClass("C", "m", 2)), WebInterceptWrapper.weInterception!!.classList)

        update(false)
        WebInterceptWrapper.weInterception!!.let {
            assertEquals(false, it.enable)
            assertNull(it.classList)
            assertNull(it.pkgList)
        }
    }

    @Test
    fun withNoConfigTheInterceptStaysEnabled() {
        ConfigStore.update("", "")
        WebInterceptWrapper.weInterception!!.let {
            assertEquals(true, it.enable)
            assertNull(it.classList)
            assertNull(it.pkgList)
        }
    }

    @Test
    fun useHookFollowsTheConfig() {
        update(true)
        assertEquals(true, DatasourceInitConfig().useHook)
        update(strings("com.a"))
        assertEquals(false, DatasourceInitConfig().useHook)
    }
}
