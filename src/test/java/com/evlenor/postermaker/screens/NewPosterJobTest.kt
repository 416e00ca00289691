/*
 * Runs the new-poster screen with a 1080×810 size model, up to the point where it opens the
 * editor. It loads a server photo through a reflective call and waits for the crop screen to be
 * started. It runs the cropper as its own activity, hands its result back, and then reads the
 * editor's extras. The decoded crop must reduce to the model's 4:3 shape.
 */
package com.evlenor.postermaker.screens

import android.content.Intent
import android.graphics.BitmapFactory
import app.font.CoverModel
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

/** New poster by size: a server photo is cropped to the cover's ratio and the editor opens with it. */
@RunWith(RobolectricTestRunner::class)
class NewPosterJobTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun photoIsCroppedToTheCoverAndOpensTheEditor() {
        val cover = CoverModel("Google Post", "ic_custom_thumb_43", 1080, 810)
        val activity = ScreenJobs.start("ImageActivity") { it.putExtra("isRatio", cover) }.get()
        // Read after ScreenJobs.start, which has already started the test server.
        val port = System.getProperty("postermaker.server.port")
        activity.javaClass.getMethod("loadImageForCrop", String::class.java)
            .invoke(activity, "http://127.0.0.1:$port/files/photos/ph_rose.png")
        var crop: Intent? = null
        // Polls up to 100 rounds; a crop that never starts leaves null, and the !! fails the test.
        repeat(100) { if (crop == null) { ScreenJobs.settle(1); crop = shadowOf(activity).nextStartedActivityForResult?.intent } }
        assertTrue(crop!!.component!!.className.endsWith("UCropActivity"))

        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop).setup()
        ScreenJobs.settle(10)
        // Results are not passed between Robolectric activities, so the crop result is delivered
        // here by hand.
        shadowOf(activity).receiveResult(crop, shadowOf(cropper.get()).resultCode, shadowOf(cropper.get()).resultIntent)
        ScreenJobs.settle(5)

        val editor = shadowOf(activity).nextStartedActivity
        assertTrue(editor.component!!.className.endsWith("CreateLogoActivity"))
        // The model's 1080 by 810 reaches the editor as "1080:810".
        assertEquals("1080:810", editor.getStringExtra("ratio"))
        assertEquals("", editor.getStringExtra("hex"))
        assertTrue(editor.getBooleanExtra("loadUserFrame", false))
        // "profile" is a Uri string here, so it is parsed before its path is read.
        val image = BitmapFactory.decodeFile(android.net.Uri.parse(editor.getStringExtra("profile")).path)
        val ratio = SizeRatio(image.width, image.height)
        assertEquals(4, ratio.width)
        assertEquals(3, ratio.height)
    }
}
