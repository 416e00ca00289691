/*
 * Opens the edit screen for the first poster in stubs/server/data/templates.json and waits for
 * that poster's downloads to end. The poster config is handed in through the screen's companion
 * before the activity starts. One test uses the poster as it is and checks that Edit is enabled,
 * the layout and a downloaded font file. The other points one sticker at a file name the server
 * lacks, then checks that Retry shows and Edit stays disabled, both before and after a second
 * attempt. The @Config qualifiers fix a 360x640dp xxhdpi screen, so the layout check runs against
 * one known size.
 */
package com.evlenor.postermaker.screens

import android.app.Activity
import android.view.View
import app.font.PosterCo
import com.evlenor.postermaker.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** Template download: a poster whose files the server has unlocks Edit; a missing file shows Retry, and Retry downloads again. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class TemplateDownloadJobTest {
    /**
     * Stops Koin so the next test can start it again.
     */
    @After
    fun stop() = stopKoin()

    /**
     * Re-reads and re-parses the file on each call, so the failing-download test can change its
     * copy without affecting what later calls return.
     */
    private fun template(): JsonObject =
        JsonParser.parseString(File("stubs/server/data/templates.json").readText()).asJsonObject
            .getAsJsonArray("templates")[0].asJsonObject

    private fun open(poster: JsonObject): Activity {
        // A Kotlin companion object is exposed as the static field Companion, so get(null) reads
        // it, and setPosterConfig is the setter of its posterConfig property.
        val companion = ScreenJobs.screen("EditActivity").getField("Companion").get(null)
        companion.javaClass.getMethod("setPosterConfig", PosterCo::class.java)
            .invoke(companion, Gson().fromJson(poster, PosterCo::class.java))
        val activity = ScreenJobs.start("EditActivity").get()
        finished(activity)
        return activity
    }

    /** Runs until the download ends: its progress bar hides. */
    private fun finished(activity: Activity) {
        val progress = activity.findViewById<View>(R.id.progressBar)
        ScreenJobs.settle(5)
        // While the bar still shows, settles one more step, up to 200 times, so a download that
        // never ends stops the wait instead of hanging. Callers then assert the bar's state
        // themselves.
        repeat(200) { if (progress.visibility != View.GONE) ScreenJobs.settle(1) }
    }

    @Test
    fun downloadUnlocksEdit() {
        val activity = open(template())
        assertTrue(activity.findViewById<View>(R.id.btnEdit).isEnabled)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
        // Without a banner ad the Retry/Edit row stays below the template's preview, which has height.
        val preview = activity.findViewById<View>(R.id.previewCard)
        assertTrue(preview.height > 0 && activity.findViewById<View>(R.id.downloadLayout).top >= preview.bottom)
        // The font named by the first text entry must have been saved under font/ in the app's
        // external files directory.
        assertTrue(File(activity.getExternalFilesDir(null), "font/" + template().getAsJsonArray("text_info")[0]
            .asJsonObject.get("font_family").asString).exists())
    }

    @Test
    fun failedDownloadShowsRetryAndRetryDownloadsAgain() {
        val poster = template()
        // The server has no file by this name, so exactly this one download fails.
        poster.getAsJsonArray("sticker_info")[0].asJsonObject.addProperty("st_image", "missing_sticker.png")
        val activity = open(poster)
        val retry = activity.findViewById<View>(R.id.btnReTry)
        assertEquals(View.VISIBLE, retry.visibility)
        assertFalse(activity.findViewById<View>(R.id.btnEdit).isEnabled)

        retry.performClick()
        // Checked straight after the click, before any settling, so this sees the bar shown for
        // the new attempt.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progressBar).visibility)
        finished(activity)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
        // The sticker is still missing, so the second attempt ends the same way as the first.
        assertEquals(View.VISIBLE, retry.visibility)
        assertFalse(activity.findViewById<View>(R.id.btnEdit).isEnabled)
    }
}
