/*
 * Drives the background picker screen down two paths by calling its loading methods through
 * reflection, then checks what it hands back with setResult. The photo path waits for the screen
 * to start the crop screen, runs that screen as its own Robolectric activity and feeds its result
 * back by hand. It then decodes the returned file to check its proportions. The thumbnail path
 * starts no crop and checks only that a file comes back.
 */
package com.evlenor.postermaker.screens

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import com.evlenor.postermaker.R
import com.yalantis.ucrop.UCropActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ratio.SizeRatio

/** Background picker: a server photo is cropped to the caller's ratio and returned with it; a thumbnail goes back as an image. */
@RunWith(RobolectricTestRunner::class)
class BackgroundPickerJobTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun photoIsCroppedToTheRatioAndReturned() {
        val activity = ScreenJobs.start("BGImageActivity") { it.putExtra("isRatio", "3:4") }.get()
        val port = System.getProperty("postermaker.server.port")
        // The method is looked up by name at run time, so renaming it in the screen breaks this
        // test only when it runs.
        activity.javaClass.getMethod("loadImageAndCrop", String::class.java)
            .invoke(activity, "http://127.0.0.1:$port/files/photos/ph_leaf.png")
        var crop: Intent? = null
        // Polls up to 100 rounds of settle(1), about 5 s of real sleep. If no crop ever starts,
        // crop stays null and the !! below fails the test.
        repeat(100) { if (crop == null) { ScreenJobs.settle(1); crop = shadowOf(activity).nextStartedActivityForResult?.intent } }
        assertTrue(crop!!.component!!.className.endsWith("UCropActivity"))

        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop).setup()
        ScreenJobs.settle(10)
        val cropped = shadowOf(cropper.get())
        // Robolectric does not pass one activity's result to another, so the crop's code and
        // intent are delivered here.
        shadowOf(activity).receiveResult(crop, cropped.resultCode, cropped.resultIntent)
        ScreenJobs.settle(5)

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals("", result.getStringExtra("hex"))
        val image = BitmapFactory.decodeFile(result.data!!.path)
        // Passes only if SizeRatio of the decoded size gives 3 by 4, the ratio sent in "isRatio".
        val ratio = SizeRatio(image.width, image.height)
        assertEquals(3, ratio.width)
        assertEquals(4, ratio.height)
    }

    @Test
    fun thumbnailGoesBackAsAnImage() {
        val activity = ScreenJobs.start("BGImageActivity").get()
        // Int::class.java is the primitive int, which is what a Kotlin Int parameter compiles to.
        activity.javaClass.getMethod("loadImageFromId", Int::class.java).invoke(activity, R.drawable.tbg)
        ScreenJobs.settle(10)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(java.io.File(shadowOf(activity).resultIntent.data!!.path!!).exists())
    }
}
