/*
 * Drives the two photo pickers through their other sources, each path ending in the same
 * crop-and-return or crop-and-edit step. The sources are the Unsplash picker activity, the
 * in-screen keyword search and the colour dialog. Small helpers poll for the next activity started
 * for a result, run that activity, and deliver its result back by hand. The new-poster screen gets
 * a 1080×810 size model, and the background screen gets the string "3:4". Every file produced is
 * decoded, to check its shape or its colour.
 */
package com.evlenor.postermaker.screens

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.font.CoverModel
import com.evlenor.postermaker.R
import com.evlenor.postermaker.TestServer
import com.unsplash.pickerandroid.photopicker.presentation.UnsplashPickerActivity
import com.yalantis.ucrop.UCropActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ratio.SizeRatio

/** The pickers' other sources: Unsplash photos, image search and a solid colour, each through the crop and on. */
@RunWith(RobolectricTestRunner::class)
class PickerSourcesJobTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() = TestServer.start()
    }

    /**
     * Every new-poster test uses this model, so its ratio extra is always "1080:810" and its crops
     * are 4:3.
     */
    private val cover = CoverModel("Google Post", "ic_custom_thumb_43", 1080, 810)

    @Before
    fun grant() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)

    @After
    fun stop() = stopKoin()

    private fun newPoster() = ScreenJobs.start("ImageActivity") { it.putExtra("isRatio", cover) }.get()
    private fun background() = ScreenJobs.start("BGImageActivity") { it.putExtra("isRatio", "3:4") }.get()

    /**
     * Polls up to 100 rounds of settle(1) for the next activity started for a result; if none
     * starts, the !! fails the test.
     */
    private fun started(activity: Activity): Intent {
        var next: Intent? = null
        repeat(100) { if (next == null) { ScreenJobs.settle(1); next = shadowOf(activity).nextStartedActivityForResult?.intent } }
        return next!!
    }

    /** Runs the crop the screen asked for and hands its result back. */
    private fun crop(activity: Activity) {
        val crop = started(activity)
        // The intent's own text is the failure message, so a wrong started screen shows up in the
        // report.
        assertTrue(crop.toString(), crop.component!!.className.endsWith("UCropActivity"))
        val cropper = shadowOf(Robolectric.buildActivity(UCropActivity::class.java, crop).setup().get())
        ScreenJobs.settle(5)
        shadowOf(activity).receiveResult(crop, cropper.resultCode, cropper.resultIntent)
        ScreenJobs.settle(5)
    }

    /**
     * Searches depth first, the root before its children, and returns the first view of the class,
     * or null if there is none.
     */
    private fun <T : View> find(root: View, cls: Class<T>): T? = when {
        cls.isInstance(root) -> cls.cast(root)
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), cls) }
        else -> null
    }

    private fun tapFirst(list: RecyclerView) {
        // Waits for the first row to be bound, since the list fills in after a load.
        repeat(100) { if (list.findViewHolderForAdapterPosition(0) == null) ScreenJobs.settle(1) }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    /** Taps Unsplash in the screen's sheet and picks the picker's first photo. */
    private fun pickUnsplash(activity: Activity) {
        ScreenJobs.settle(3)
        activity.findViewById<View>(R.id.unsplashBtn).performClick()
        val pick = started(activity)
        // The picker runs from the very intent the screen started, so it sees the screen's own
        // options.
        val picker = Robolectric.buildActivity(UnsplashPickerActivity::class.java, pick).setup().get()
        // The picker's list is found by type in its window because the test does not use its
        // layout ids.
        tapFirst(find(picker.window.decorView, RecyclerView::class.java)!!)
        // The picker is expected to set its result on the first tap, with no confirm step.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        crop(activity)
    }

    /**
     * Uri.parse of a plain path gives that path back, so this handles both file Uri strings and
     * plain paths.
     */
    private fun ratioOf(uri: String): SizeRatio = BitmapFactory.decodeFile(Uri.parse(uri).path).let { SizeRatio(it.width, it.height) }

    @Test
    fun unsplashPhotoIsCroppedToTheCoverAndOpensTheEditor() {
        val activity = newPoster()
        pickUnsplash(activity)
        val editor = shadowOf(activity).nextStartedActivity
        assertTrue(editor.component!!.className.endsWith("CreateLogoActivity"))
        assertEquals("1080:810", editor.getStringExtra("ratio"))
        val ratio = ratioOf(editor.getStringExtra("profile")!!)
        // The pair compares width and height in one assertion.
        assertEquals(4 to 3, ratio.width to ratio.height)
    }

    @Test
    fun unsplashPhotoIsCroppedToTheRatioAndReturned() {
        val activity = background()
        pickUnsplash(activity)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val ratio = ratioOf(shadowOf(activity).resultIntent.data.toString())
        // The background screen puts the cropped image in the result's data.
        assertEquals(3 to 4, ratio.width to ratio.height)
    }

    /** Searches the screen for the keyword; returns the results' view once their loading overlay is gone. */
    private fun search(activity: FragmentActivity, keyword: String): View {
        ScreenJobs.settle(3)
        activity.findViewById<View>(R.id.homeSearchLayout).performClick()
        ScreenJobs.settle(3)
        activity.findViewById<EditText>(R.id.searchEdtx).setText(keyword)
        activity.findViewById<View>(R.id.searchBtn).performClick()
        ScreenJobs.settle(1)
        // first throws if no fragment with that name prefix is attached, which fails the test.
        val results = activity.supportFragmentManager.fragments.first { it.javaClass.simpleName.startsWith("SearchResultsFragment") }
        // A child fragment tagged "Fragment" is the loading overlay; the loop settles until it is
        // removed, up to 100 rounds.
        repeat(100) { if (results.childFragmentManager.findFragmentByTag("Fragment") != null) ScreenJobs.settle(1) }
        assertNull("the loading overlay is dismissed", results.childFragmentManager.findFragmentByTag("Fragment"))
        return results.requireView()
    }

    @Test
    fun keywordShowsItsPhotosAndATapCropsOne() {
        val activity = newPoster() as FragmentActivity
        val results = search(activity, "leaf")
        assertEquals("Results found for \"leaf\"", results.findViewById<TextView>(R.id.searchResultTv).text.toString())
        val list = results.findViewById<RecyclerView>(R.id.rv)
        // The server holds exactly one photo for "leaf".
        assertEquals(1, list.adapter!!.itemCount)
        tapFirst(list)
        crop(activity)
        assertTrue(shadowOf(activity).nextStartedActivity.component!!.className.endsWith("CreateLogoActivity"))
    }

    @Test
    fun keywordWithoutPhotosShowsTheEmptyState() {
        // Both screens share the search, so the same check runs on each of them in turn.
        for (activity in listOf(newPoster(), background())) {
            val results = search(activity as FragmentActivity, "zebra")
            assertEquals(View.VISIBLE, results.findViewById<View>(R.id.rvEmptyState).visibility)
            assertEquals(activity.getString(R.string.result_no_found), results.findViewById<TextView>(R.id.emptyStatetitleTv).text.toString())
        }
    }

    @Test
    fun failedSearchShowsTheEmptyState() {
        val activity = newPoster() as FragmentActivity
        TestServer.down()
        // The finally restores the server even when search fails.
        val results = try { search(activity, "leaf") } finally { TestServer.up() }
        // A failed search shows the same "no result" text as an empty one, not the network text
        // used for category loads.
        assertEquals(activity.getString(R.string.result_no_found), results.findViewById<TextView>(R.id.emptyStatetitleTv).text.toString())
    }

    @Test
    fun backLeavesThePickersOfAnUnpaidUser() {
        for (activity in listOf(newPoster(), background())) {
            ScreenJobs.settle(3)
            // onBackPressed is called directly. After it, each screen must be finishing in the
            // default test state.
            activity.onBackPressed()
            assertTrue(activity.javaClass.simpleName, activity.isFinishing)
        }
    }

    /** Picks blue in the screen's colour dialog. */
    private fun pickBlue(activity: Activity) {
        ScreenJobs.settle(3)
        activity.findViewById<View>(R.id.colorBtn).performClick()
        ScreenJobs.settle(2)
        // This screen's colour dialog is the framework AlertDialog, so the cast must match that
        // class.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Colour swatches are tagged with their colour value, and this finds the blue one by that
        // tag.
        dialog.window!!.decorView.findViewWithTag<View>(Color.BLUE).performClick()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Even a plain colour goes through the crop screen before it reaches the editor or the
        // result.
        crop(activity)
    }

    private fun assertBlue(uri: String) {
        val pixel = BitmapFactory.decodeFile(Uri.parse(uri).path).getPixel(5, 5)
        // Checks the pixel at (5, 5) against limits, not with exact equality: blue above 240, red
        // and green below 16.
        assertTrue(Color.blue(pixel) > 240 && Color.red(pixel) < 16 && Color.green(pixel) < 16)
    }

    @Test
    fun colourOpensTheEditor() {
        val poster = newPoster()
        pickBlue(poster)
        val editor = shadowOf(poster).nextStartedActivity
        assertEquals("1080:810", editor.getStringExtra("ratio"))
        // A picked colour, like a photo, leaves "hex" as an empty string.
        assertEquals("", editor.getStringExtra("hex"))
        assertBlue(editor.getStringExtra("profile")!!)
    }

    @Test
    fun colourGoesBackFromTheBackgroundPicker() {
        val bg = background()
        pickBlue(bg)
        assertEquals(Activity.RESULT_OK, shadowOf(bg).resultCode)
        assertEquals("", shadowOf(bg).resultIntent.getStringExtra("hex"))
        assertBlue(shadowOf(bg).resultIntent.data.toString())
    }
}
