/*
 * Checks the font picker against the test server. It waits for the category tabs to load, then
 * taps a font in the first category's inner list. It then expects the screen to finish with the
 * font's file name and the downloaded file on disk. A second test takes the server down before the
 * tap and expects the screen to stay open with nothing saved.
 */
package com.evlenor.postermaker.screens

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.FontActivity
import com.google.android.material.tabs.TabLayout
import com.evlenor.postermaker.TestServer
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Font picker: the server's font categories show as tabs; a tapped font downloads and goes back in "font". */
@RunWith(RobolectricTestRunner::class)
class FontPickerJobTest {
    companion object {
        /**
         * Starts the server once before any test in the class, in addition to the start inside
         * ScreenJobs.start.
         */
        @BeforeClass @JvmStatic
        fun server() = TestServer.start()
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun tappedFontDownloadsAndReturns() {
        val activity = ScreenJobs.start("FontActivity") { it.putExtra("text", "Hello") }.get()
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        // Waits until the categories arrive, up to 100 rounds of settle(1).
        repeat(100) { if (tabs.tabCount == 0) ScreenJobs.settle(1) }
        assertEquals(listOf("Sans", "Classic"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // Each row of the outer list holds a nested RecyclerView of the fonts in one category.
        val fonts = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.recyclerView)
        fonts.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        repeat(100) { if (!activity.isFinishing) ScreenJobs.settle(1) }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val font = shadowOf(activity).resultIntent.getStringExtra("font")
        assertEquals("DejaVuSans-Bold.ttf", font)
        // The download is stored under the app's external files dir in "font/", and it must be
        // larger than 1000 bytes.
        assertTrue(File(activity.getExternalFilesDir(null), "font/$font").length() > 1000)
    }

    @Test
    fun aFailedDownloadReturnsNoFont() {
        // The cast gives access to dialogHelper, which is read to wait for the progress dialog.
        val activity = ScreenJobs.start("FontActivity").get() as FontActivity
        val list = activity.findViewById<RecyclerView>(R.id.list)
        repeat(100) { if (list.findViewHolderForAdapterPosition(0) == null) ScreenJobs.settle(1) }
        val fonts = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.recyclerView)
        TestServer.down()
        // The finally restores the server even if the tap throws, so later tests are not left
        // without it.
        try {
            fonts.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            // Keeps settling only while the dialog is showing; if it never shows, the loop ends at
            // once.
            repeat(100) { if (activity.dialogHelper.dialog?.isShowing == true) ScreenJobs.settle(1) }
        } finally {
            TestServer.up()
        }
        assertFalse(activity.isFinishing)
        // File.list() returns null when the directory is missing, so the !! also requires "font"
        // to exist.
        assertFalse(File(activity.getExternalFilesDir(null), "font").list()!!.any())
    }
}
