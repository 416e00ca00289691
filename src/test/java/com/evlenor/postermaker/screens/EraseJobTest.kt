/*
 * Runs the eraser screen on a 200×200 all-red PNG passed as the intent's data. It reaches the
 * drawing view through a reflective getter and drives it with raw MotionEvents. The undo and redo
 * counters are checked after each step. The steps depend on each other: the stroke creates the
 * undo entry, and the undo creates the redo entry. Done is checked last, through the result's
 * "path" extra.
 */
package com.evlenor.postermaker.screens

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.evlenor.postermaker.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Background eraser: the image loads, a manual stroke counts one undo, undo moves it to redo, the brush turns square, Done returns the PNG. */
@RunWith(RobolectricTestRunner::class)
class EraseJobTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun eraseUndoRedoAndDone() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "erase_source.png")
        val source = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        source.eraseColor(Color.RED)
        file.outputStream().use { source.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val activity = ScreenJobs.start("EraseActivity") { it.data = Uri.fromFile(file) }.get()
        ScreenJobs.settle()
        // Calls the screen's public getEraseView() by reflection, so a renamed getter fails only
        // at run time.
        val eraseView = ScreenJobs.member<View>(activity, "getEraseView")
        val undo = activity.findViewById<View>(R.id.btn_undo)
        val undoCount = activity.findViewById<TextView>(R.id.labelH)
        val redoCount = activity.findViewById<TextView>(R.id.labelF)
        assertTrue(eraseView.isAttachedToWindow)
        // Before any stroke, undo must start disabled with a count of "0".
        assertFalse(undo.isEnabled)
        assertEquals("0", undoCount.text.toString())

        // Chooses erase mode first, so the stroke below counts as an erase.
        activity.findViewById<View>(R.id.btn_erase).performClick()
        val t = SystemClock.uptimeMillis()
        // The events go straight to the view, so these coordinates are relative to the view: a 20
        // px horizontal stroke through its centre.
        val cx = eraseView.width / 2f
        val cy = eraseView.height / 2f
        // All three events share downTime t, and their event times rise by 1 ms each, so they form
        // one gesture.
        eraseView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - 10, cy, 0))
        eraseView.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_MOVE, cx + 10, cy, 0))
        eraseView.dispatchTouchEvent(MotionEvent.obtain(t, t + 2, MotionEvent.ACTION_UP, cx + 10, cy, 0))
        ScreenJobs.settle(5)
        assertTrue(undo.isEnabled)
        assertEquals("1", undoCount.text.toString())

        undo.performClick()
        ScreenJobs.settle(10)
        assertEquals("0", undoCount.text.toString())
        assertEquals("1", redoCount.text.toString())
        assertTrue(activity.findViewById<View>(R.id.btn_redo).isEnabled)

        activity.findViewById<View>(R.id.btn_brush).performClick()
        // member infers Boolean from assertTrue and calls the no-argument getter
        // isRectBrushEnable.
        assertTrue("the brush button turns the brush square", ScreenJobs.member(eraseView, "isRectBrushEnable"))

        // This header button acts as Done. It sets the result with no settle, so the result has to
        // be set on the click itself.
        activity.findViewById<View>(R.id.homeHeaderImagePickerBtn).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(File(shadowOf(activity).resultIntent.getStringExtra("path")!!).exists())
    }
}
