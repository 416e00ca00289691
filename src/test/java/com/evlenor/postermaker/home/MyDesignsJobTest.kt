/*
 * Tests the My Designs screen and hosts, in its companion, the helpers the other home tests
 * import. grantStorage must precede building NewHomeActivity; startHome then settles start-up and
 * clears its launched intents. settleAndLayout pairs ScreenJobs.settle with an exact 1080×1920
 * layout, and until repeats it in short rounds for up to 20 s before asserting. Tests seed
 * TemplateDatabase and FakeMediaStore, then drive the list, the per-row sheet, a proxied print
 * service and the editor's save path, checking each result in the database, the list or the
 * started intents.
 */
package com.evlenor.postermaker.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.print.PrintAttributes
import android.print.IPrintManager
import android.print.PrintManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.font.TemplateInfo
import app.poster.db.BitmapDataObject
import app.poster.db.TemplateDatabase
import com.evlenor.postermaker.R
import com.evlenor.postermaker.TestServer
import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import com.evlenor.postermaker.activity.ui.EditorScreen
import com.evlenor.postermaker.activity.ui.NewHomeActivity
import com.evlenor.postermaker.screens.ScreenJobs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.ObjectOutputStream
import java.lang.reflect.Proxy

/** Job 4: My Designs lists the saved designs; a tap opens one in the editor; the sheet shares, prints, duplicates, deletes. */
@RunWith(RobolectricTestRunner::class)
class MyDesignsJobTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = TestServer.start()

        /**
         * Depth-first text of every shown TextView; because isShown checks ancestors, a hidden
         * parent hides its whole subtree.
         */
        fun texts(view: View): List<String> = when (view) {
            is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        /** Grants storage as the user would, starts home, lets it load and lays the window out so list rows attach. */
        fun startHome(): NewHomeActivity = grantStorage().let { Robolectric.buildActivity(NewHomeActivity::class.java).setup().get() }.also {
            // Clearing the intents started during start-up lets a later read of
            // nextStartedActivity see only what the test's own taps launch.
            ScreenJobs.settle(5)
            shadowOf(it).clearNextStartedActivities()
        }

        /** Home asks for storage through Dexter at its start; an unanswered request blocks every later one. */
        fun grantStorage() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        /**
         * The exact 1080×1920 layout after settling lets lists attach rows, so getChildAt and
         * child counts reflect the data.
         */
        fun settleAndLayout(activity: NewHomeActivity, rounds: Int = 10) {
            ScreenJobs.settle(rounds)
            val root = activity.window.decorView
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
        }

        /** Lets the app work (real I/O on background threads) until [done] holds, for at most 20 s. */
        fun until(activity: NewHomeActivity, done: () -> Boolean) {
            val end = System.currentTimeMillis() + 20_000
            // done is checked before each round, and the final assertTrue fails the test on
            // timeout.
            while (!done() && System.currentTimeMillis() < end) settleAndLayout(activity, 2)
            assertTrue(done())
        }

        /** Taps drawer entry [position] (SlideMenuAdapter's rows) as a user would. */
        fun tapDrawer(activity: NewHomeActivity, position: Int) {
            activity.openNavigationDrawer()
            settleAndLayout(activity, 2)
            // Nine attached children mean every entry fits, so child index equals adapter position
            // in the getChildAt below.
            assertEquals("every entry fits", 9, activity.findViewById<RecyclerView>(R.id.slideMenuRv).childCount)
            activity.findViewById<RecyclerView>(R.id.slideMenuRv).getChildAt(position).performClick()
            settleAndLayout(activity)
        }
    }

    /** The device's print service, which Robolectric lacks: it keeps the job name and attributes sent to it. */
    private val printed = mutableListOf<Any?>()
    /**
     * The dynamic proxy implements IPrintManager; it answers null to every call and records
     * arguments 0 and 2 only for print.
     */
    private fun printService(): IPrintManager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IPrintManager::class.java)) { _, method, args ->
        if (method.name == "print") printed.addAll(listOf(args[0], args[2]))
        null
    } as IPrintManager

    @After
    fun stop() = stopKoin()

    /**
     * The rv of whatever fragment sits in mainContainer, or null if there is none or it has no
     * view yet.
     */
    private fun designs(activity: NewHomeActivity): RecyclerView? = activity.supportFragmentManager.findFragmentById(R.id.mainContainer)?.view?.findViewById(R.id.rv)

    /**
     * Taps row's menu button, lets the sheet dialog appear, then clicks button inside the latest
     * dialog.
     */
    private fun tapSheet(activity: NewHomeActivity, row: Int, button: Int) {
        designs(activity)!!.getChildAt(row).findViewById<View>(R.id.btnMenu).performClick()
        ScreenJobs.settle(2)
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
        settleAndLayout(activity, 2)
    }

    @Test
    fun designsAreListedOpenedSharedPrintedDuplicatedAndDeleted() {
        FakeMediaStore.install()
        val db = TemplateDatabase(RuntimeEnvironment.getApplication())
        // The 3:4 design's thumbUri points at a path that does not exist, so this row has no
        // stored raw thumbnail.
        val id = db.insertTemplate(TemplateInfo().apply { ratio = "3:4"; width = 300; height = 400; type = "MY_TEMP"; thumbUri = "/gone/raw_1" }).toInt()
        val image = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // save returns the content URI that sharing is later expected to attach.
        val saved = FakeMediaStore.save(image, "DCIM/Vividpostermaker", "Photo_1.png")
        // As SaveDialog records the exported image of a design.
        db.writableDatabase.execSQL("UPDATE TEMPLATES SET SAVE_IMAGE = ? WHERE TEMPLATE_ID = ?", arrayOf<Any>(saved.toString(), id))

        val activity = startHome()
        // Robolectric's context is given a PrintManager backed by the proxy, so the app's print
        // request ends up in printed.
        Shadow.extract<ShadowContextImpl>(activity.baseContext)
            .setSystemService(Context.PRINT_SERVICE, PrintManager(activity, printService(), 0, 0))
        activity.findViewById<View>(R.id.homeBottomDesignsBtn).performClick()
        until(activity) { designs(activity)?.childCount == 1 }
        val card = designs(activity)!!.getChildAt(0).findViewById<View>(R.id.cv_image)
        // 300/400 = 0.75, so the card should follow the stored 3:4 ratio within 0.01.
        assertEquals("the 3:4 design's card", 0.75f, card.width.toFloat() / card.height, 0.01f)

        // Opening goes to CreateLogoActivity marked local, with the template type and the template
        // itself in the static sharedTemplate.
        designs(activity)!!.getChildAt(0).findViewById<View>(R.id.cost_main).performClick()
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(CreateLogoActivity::class.java.name, open.component!!.className)
        assertTrue(open.getBooleanExtra("isLocal", false))
        assertEquals("MY_TEMP", open.getStringExtra("Temp_Type"))
        assertEquals(id, CreateLogoActivity.sharedTemplate!!.templateId)

        tapSheet(activity, 0, R.id.btnShare)
        // Share starts a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT, carrying the
        // saved image as its stream.
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(saved, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        tapSheet(activity, 0, R.id.btnPrint)
        // The job name, an unknown portrait media size and colour mode are what the app passes to
        // print.
        assertEquals("Print Document", printed[0])
        assertEquals(PrintAttributes.MediaSize.UNKNOWN_PORTRAIT, (printed[1] as PrintAttributes).mediaSize)
        assertEquals(PrintAttributes.COLOR_MODE_COLOR, (printed[1] as PrintAttributes).colorMode)

        tapSheet(activity, 0, R.id.btnDuplicate)
        // Duplicating adds a second row on screen and a second template in the database.
        until(activity) { designs(activity)?.childCount == 2 }
        assertEquals(2, db.getTemplateList().size)
        // The copy (listed first) has no exported image yet: sharing it says so.
        tapSheet(activity, 0, R.id.btnShare)
        val notFound = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Image not found", notFound.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertFalse("asks to delete", notFound.findViewById<TextView>(android.R.id.message)!!.text.contains("delete"))
        // Null means the missing image stopped the share before any chooser started.
        assertNull(shadowOf(activity).nextStartedActivity)
        notFound.dismiss()

        // Row 0 is the copy, so deleting it leaves only the original template id.
        tapSheet(activity, 0, R.id.btnDelete)
        until(activity) { designs(activity)?.childCount == 1 }
        assertEquals(listOf(id), db.getTemplateList().map { it.templateId })
        // A count of 1 after the list was rebuilt three times shows the spacing decoration is not
        // added again on each refresh.
        assertEquals("one spacing after three refreshes", 1, designs(activity)!!.itemDecorationCount)
    }

    @Test
    fun aRawThumbnailShowsItsImage() {
        // The raw thumbnail is a serialized BitmapDataObject holding PNG bytes; the template's
        // thumbUri points at that file, and the test passes once the row's image gets a drawable.
        val raw = File(RuntimeEnvironment.getApplication().filesDir, "raw_2")
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        ObjectOutputStream(FileOutputStream(raw)).use { it.writeObject(BitmapDataObject().apply { imageByteArray = png.toByteArray() }) }
        TemplateDatabase(RuntimeEnvironment.getApplication()).insertTemplate(TemplateInfo().apply { ratio = "3:4"; type = "MY_TEMP"; thumbUri = raw.path })
        val activity = startHome()
        activity.findViewById<View>(R.id.homeBottomDesignsBtn).performClick()
        until(activity) { designs(activity)?.getChildAt(0)?.findViewById<ImageView>(R.id.iv_image)?.drawable != null }
    }

    @Test
    fun emptyDatabaseShowsTheEmptyStateUntilTheEditorSavesADesign() {
        // The controller is kept, unlike in startHome, so home can be paused and restarted around
        // the editor later.
        val home = grantStorage().let { Robolectric.buildActivity(NewHomeActivity::class.java).setup() }
        val activity = home.get()
        ScreenJobs.settle(5)
        shadowOf(activity).clearNextStartedActivities()
        // Looked up while home is still showing, to know where its first poster lies beneath the
        // next screen.
        val poster = activity.findViewById<View>(R.id.itemCourseImg)
        tapDrawer(activity, 3)
        val wanted = listOf(activity.getString(R.string.no_data_found), activity.getString(R.string.NoDesigns))
        val shown = { texts(activity.supportFragmentManager.findFragmentById(R.id.mainContainer)!!.view!!) }
        until(activity) { shown().containsAll(wanted) }
        assertNull(designs(activity)!!.adapter)
        // A tap on the empty screen where home's first poster lies beneath stays on this screen.
        val at = IntArray(2).also { poster.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + 20f, at[1] + 20f, 0))
        settleAndLayout(activity, 5)
        // No started activity means the touch stayed on the empty My Designs screen instead of
        // reaching home's poster.
        assertNull(shadowOf(activity).nextStartedActivity)

        // The editor opens over home; its Save stores the design and closes it; home comes back.
        home.pause().stop()
        // Opens the editor as ImageActivity would, with a 3:4 ratio and a red colour.
        val editor = Robolectric.buildActivity(CreateLogoActivity::class.java, EditorScreen.fromImageActivity("3:4", "#FF0000")).setup()
        editor.get().binding.btnSave.performClick()
        ScreenJobs.settle(2)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The editor finishes itself after saving; waitFor polls for that for up to 20 s.
        EditorScreen.waitFor(20_000) { editor.get().isFinishing }
        editor.pause().stop().destroy()
        // Restarting and resuming home makes My Designs reload, now finding the one saved design.
        home.restart().resume()
        until(activity) { designs(activity)?.childCount == 1 }
        assertFalse(shown().contains(activity.getString(R.string.NoDesigns)))
    }
}
