/*
 * Builds a collage from a size model and follows it from frame choice to the editor. Picking a
 * frame lays its cells into the container. Tapping a cell's add view starts the background picker
 * for a result, and a hand-made blue PNG is delivered as that result. Next then writes the canvas
 * to a PNG, which is decoded to check where the blue landed. The cell views are read again after
 * Next to check that the canvas state survives the trip to the editor.
 */
package com.evlenor.postermaker.screens

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.font.CoverModel
import com.evlenor.postermaker.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** Collage: a frame fills the canvas with its cells, a picked image fills a cell, Next opens the editor with the PNG. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class CollageJobTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun frameCellsImageAndNext() {
        val cover = CoverModel("Instagram Portrait", "ic_custom_thumb_11", 1080, 1440)
        val activity = ScreenJobs.start("CollageActivity") { it.putExtra("isRatio", cover) }.get()
        ScreenJobs.settle(5)
        val frames = activity.findViewById<RecyclerView>(R.id.recycler)
        // The frame at adapter position 4 is expected to lay out three cells, as checked below.
        frames.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<View>(R.id.image).performClick()
        ScreenJobs.settle(5)
        val canvas = activity.findViewById<ViewGroup>(R.id.container)
        assertEquals(3, canvas.childCount)

        val cell = canvas.getChildAt(0) as ViewGroup
        // The view tagged 85 starts the picker and hides once its cell holds an image.
        cell.findViewWithTag<View>(85).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertTrue(picker.intent.component!!.className.endsWith("BGImageActivity"))
        assertTrue(picker.intent.hasExtra("isRatio"))
        val image = File(RuntimeEnvironment.getApplication().cacheDir, "cell.png")
        val bmp = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        image.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The result carries only a file Uri as data, which is all the collage reads back from the
        // picker here.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        // No settle runs before this check, so the cell must update as soon as the result is
        // delivered.
        assertEquals(View.GONE, cell.findViewWithTag<View>(85).visibility)

        activity.findViewById<View>(R.id.nextBtn).performClick()
        ScreenJobs.settle()
        val editor = shadowOf(activity).nextStartedActivity
        assertTrue(editor.component!!.className.endsWith("CreateLogoActivity"))
        // The ratio extra is the model's width and height joined by a colon.
        assertEquals("1080:1440", editor.getStringExtra("ratio"))
        // On a 3:4 frame the picked image fills the cell down to the frame's bottom edge.
        val png = BitmapFactory.decodeFile(editor.getStringExtra("profile"))
        // The sample point is taken in view coordinates, 3 px above the cell's bottom edge.
        assertEquals(Color.BLUE, png.getPixel(cell.width / 2, cell.bottom - 3))
        // For example, with a canvas 1000 px tall the cell must end below 950.
        assertTrue(cell.bottom > canvas.height * 0.95)
        // Back from the editor, the empty cells can still be filled; the filled one shows no plus.
        assertEquals(View.VISIBLE, (canvas.getChildAt(1) as ViewGroup).findViewWithTag<View>(85).visibility)
        assertEquals(View.GONE, cell.findViewWithTag<View>(85).visibility)
    }
}
