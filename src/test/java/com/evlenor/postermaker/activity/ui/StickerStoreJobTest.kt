/*
 * Drives StickerListActivity against the local server, from the category list through View All to
 * picking a sticker, which must finish the activity with the file name as its result. A local
 * layout helper measures the window 1080 px wide and 4000 px tall, so long lists bind more rows
 * than a 1920 px screen would. The local waitFor repeats that layout before every check. texts and
 * views walk the view tree and collect only what is shown: TextView strings and views with a given
 * id. The second test replaces the start fragment with StickerListFragment and picks from the grid
 * it shows.
 */
package com.evlenor.postermaker.activity.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.background.StickerFragment
import app.background.StickerGridFragment
import app.background.StickerListFragment
import com.evlenor.postermaker.R
import com.evlenor.postermaker.TestServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 9 of the home issue: the sticker store the editor opens, against the local server. */
@RunWith(RobolectricTestRunner::class)
class StickerStoreJobTest {
    /**
     * Starts the server once before both tests.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = TestServer.start()
    }

    /**
     * Clears Koin between tests.
     */
    @After
    fun stop() = stopKoin()

    /**
     * Drains the looper first, so views added by finished loads are measured and laid out in the
     * same call.
     */
    private fun layout(activity: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 4000)
    }

    /** Runs the looper until [done] holds (background loads do real I/O). */
    private fun waitFor(activity: Activity, done: () -> Boolean) {
        // On timeout the loop just returns; the assertion that follows reports the failure.
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            layout(activity)
            if (done()) return
            Thread.sleep(50)
        }
    }

    /**
     * isShown is true only when the view and all its ancestors are visible, so hidden rows add no
     * text.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Includes the root itself, then its children in pre-order.
     */
    private fun views(view: View, id: Int): List<View> =
        (if (view.id == id && view.isShown) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it), id) } else emptyList())

    @Test
    fun categoriesViewAllAndPickReturnsTheSticker() {
        val activity = Robolectric.buildActivity(StickerListActivity::class.java).setup().get()
        val root = activity.window.decorView
        waitFor(activity) { texts(root).containsAll(listOf("Love", "Badges")) }
        // The message shows every shown text, for diagnosis if a category is missing.
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("Love", "Badges")))

        // first() throws if no View All button is shown.
        views(root, R.id.homeViewAllNewestClassesBtn).first().performClick()
        // A grid fragment with a non-null view has created its layout.
        waitFor(activity) { activity.supportFragmentManager.fragments.any { it is StickerGridFragment && it.view != null } }
        val grid = activity.supportFragmentManager.fragments.filterIsInstance<StickerGridFragment>().single()
        val list = grid.requireView().findViewById<RecyclerView>(R.id.rv_list)
        // Waits until the grid holds two sticker items.
        waitFor(activity) { list.childCount > 0 && views(list, R.id.cost_main).size == 2 }
        // The title switches to the name of the category that was opened.
        assertEquals("Love", activity.binding!!.titleText.text.toString())

        // Picking the second item must finish the store with RESULT_OK and "sk_rose.png" under
        // "result".
        views(list, R.id.cost_main)[1].performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("sk_rose.png", shadowOf(activity).resultIntent.getStringExtra("result"))
    }

    /** A store of one category: StickerListFragment loads the categories and shows the first as a grid. */
    @Test
    fun singleCategoryGridPicksToo() {
        val activity = Robolectric.buildActivity(StickerListActivity::class.java).setup().get()
        // Waits for the activity's own StickerFragment before replacing it.
        waitFor(activity) { activity.supportFragmentManager.fragments.any { it is StickerFragment } }
        activity.openFragment(StickerListFragment(), true)
        waitFor(activity) { activity.supportFragmentManager.fragments.any { it is StickerListFragment && it.view != null } }
        val list = activity.supportFragmentManager.fragments.filterIsInstance<StickerListFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.rv)
        waitFor(activity) { views(list, R.id.cost_main).size == 2 }
        // The first item in this list returns "sk_heart.png".
        views(list, R.id.cost_main)[0].performClick()
        assertEquals("sk_heart.png", shadowOf(activity).resultIntent.getStringExtra("result"))
    }
}
