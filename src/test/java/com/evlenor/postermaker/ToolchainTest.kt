package com.evlenor.postermaker

import android.os.Parcel
import app.font.CoverModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The build end to end: Kotlin with @Parcelize, R from aapt, and Robolectric reading the resources. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ToolchainTest {
    @Test
    fun parcelizedModelAndResourcesWork() {
        val cover = CoverModel("Square", "square.png", 1080, 1080)
        val parcel = Parcel.obtain()
        parcel.writeParcelable(cover, 0)
        parcel.setDataPosition(0)
        assertEquals(cover, parcel.readParcelable<CoverModel>(CoverModel::class.java.classLoader))

        assertEquals("Poster Maker", RuntimeEnvironment.getApplication().getString(R.string.app_name))
    }
}
