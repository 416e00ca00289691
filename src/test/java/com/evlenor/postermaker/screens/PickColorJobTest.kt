/*
 * Checks the colour picker on an image. A 200×100 snapshot, red on the left half and blue on the
 * right, is placed in the editor's companion through reflection before the picker starts, because
 * the picker reads it from there. One ACTION_DOWN in the right half must turn the swatch blue.
 * Done must return that colour together with the "isType" value it was given.
 */
package com.evlenor.postermaker.screens

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.evlenor.postermaker.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Colour from image: touching the canvas snapshot sets the swatch to that pixel; Done returns "color" and "type". */
@RunWith(RobolectricTestRunner::class)
class PickColorJobTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun touchedPixelIsReturned() {
        val snapshot = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        // Columns 0 to 99 are red and 100 to 199 are blue.
        for (x in 0 until 200) for (y in 0 until 100) snapshot.setPixel(x, y, if (x < 100) Color.RED else Color.BLUE)
        // Reads the static Companion field of the editor class, so setLogoBitmap runs without an
        // editor instance.
        val editor = ScreenJobs.screen("CreateLogoActivity").getField("Companion").get(null)
        editor.javaClass.getMethod("setLogoBitmap", Bitmap::class.java).invoke(editor, snapshot)

        val activity = ScreenJobs.start("PickColorImageActivity") { it.putExtra("isType", 3) }.get()
        val image = activity.findViewById<View>(R.id.imgBase)
        val t = SystemClock.uptimeMillis()
        // layoutParams.width must be a real pixel size, not MATCH_PARENT or WRAP_CONTENT (negative
        // values). With a width of 400, x is 300, which falls in the blue half if the snapshot
        // spans the view.
        val x = image.layoutParams.width * 3f / 4
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10f, 0))
        // A single DOWN event is enough to update the swatch; no move or up event follows.
        assertEquals(Color.BLUE, (activity.findViewById<View>(R.id.imgPutColor).background as ColorDrawable).color)

        activity.findViewById<View>(R.id.ivDone).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(Color.BLUE, shadowOf(activity).resultIntent.getIntExtra("color", 0))
        // The "isType" value of 3 sent in comes back as "type".
        assertEquals(3, shadowOf(activity).resultIntent.getIntExtra("type", 0))
    }
}
