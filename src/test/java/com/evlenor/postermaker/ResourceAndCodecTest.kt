package com.evlenor.postermaker

import app.font.Resource
import app.font.Status
import codec.TextCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResourceAndCodecTest {
    @Test
    fun statusOrdinalsAreWhatObserversRead() {
        val success = Resource.success("x")
        assertEquals(Status.SUCCESS, success.status)
        assertEquals(0, success.status.ordinal)
        assertNull(success.message)

        val error = Resource.error("boom", 5)
        assertEquals(1, error.status.ordinal)
        assertEquals("boom", error.message)
        assertEquals(5, error.data)

        assertEquals(2, Resource.loading<String>().status.ordinal)
        assertNull(Resource.loading<String>().data)
    }

    @Test
    fun textCodecGivesOneLineKey() {
        val hash = "q83vEjRWeJq83vEjRWeJq83vEjQ=\n"
        val key = TextCodec.encode(hash)
        assertFalse(key.contains('\n'))
        assertEquals(key, TextCodec.encode(hash.trim()))
        assertEquals(hash.trim(), String(android.util.Base64.decode(key, android.util.Base64.DEFAULT)))
    }
}
