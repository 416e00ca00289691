/*
 * Checks, under Robolectric and against the shared test server, that the home screen fills itself
 * from the server's data. Each test grants storage and builds NewHomeActivity through setup. The
 * first test then runs the main looper and an exact 1080×4000 layout in a polling loop until the
 * wanted text is shown or 15 s pass. It then inspects the visible text, the category adapter
 * inside the list's ConcatAdapter, the nested poster lists and one thumbnail. The second test
 * stores an empty ad list before start-up and checks only that the activity keeps running.
 */
package com.evlenor.postermaker.home

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evlenor.postermaker.R
import com.evlenor.postermaker.TestServer
import com.evlenor.postermaker.activity.ui.NewHomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/**
 * Job 1: the home screen lists the server's three categories; type 1 rows are ad frames
 * (HomeAdapter.VIEW_POSTER), so only the type 2 one ("Business") shows its title and posters.
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = TestServer.start()
    }

    /**
     * Koin is stopped after each test so that the next activity's application start can set it up
     * again instead of finding a context already running.
     */
    @After
    fun stop() = stopKoin()

    /**
     * Collects the text of each TextView depth-first, keeping only those with isShown true; since
     * isShown also checks ancestors, any text under a hidden container is dropped.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun homeShowsCategoriesAndPosters() {
        // Storage is granted before the activity is built, because home asks for it while
        // starting.
        MyDesignsJobTest.grantStorage()
        val activity = Robolectric.buildActivity(NewHomeActivity::class.java).setup().get()
        val root = activity.window.decorView
        val wanted = listOf("Business")
        var shown = emptyList<String>()
        // The server answers on real threads, so the deadline is wall-clock time and each round
        // sleeps 50 ms between main-looper passes.
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            // Runs the main-thread work queued so far, such as callbacks that deliver the server's
            // response to the adapters.
            shadowOf(Looper.getMainLooper()).idle()
            // Nothing lays the window out on its own here; an exact 1080×4000 pass lets the
            // RecyclerViews attach and bind rows, so row titles become views that texts can reach.
            root.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)
            )
            root.layout(0, 0, 1080, 4000)
            shown = texts(root)
            // On timeout the loop ends with shown holding the last pass, which the assertion below
            // prints in its message.
            if (shown.containsAll(wanted)) break
            Thread.sleep(50)
        }
        assertTrue("category names on screen: $shown", shown.containsAll(wanted))
        val rows = root.findViewById<RecyclerView>(R.id.featuredRestaurantsRv)
        // The category adapter is picked out of the ConcatAdapter by its simple class name; first
        // throws if no such adapter is present.
        val home = (rows.adapter as ConcatAdapter).adapters.first { it.javaClass.simpleName == "HomeAdapter" }
        // Three counts every category the server sends, including the type 1 rows drawn as ad
        // frames.
        assertEquals(3, home.itemCount)
        assertFalse("retry shown: $shown", "Retry" in shown)
        // Sums the item counts of every RecyclerView nested inside the rows currently attached (a
        // missing adapter counts 0), so only on-screen rows contribute.
        val posters = (0 until rows.childCount).map { rows.getChildAt(it) }
            .flatMap { row -> if (row is ViewGroup) allRecyclers(row) else emptyList() }
            .sumOf { it.adapter?.itemCount ?: 0 }
        assertTrue("no posters in the category rows", posters > 0)
        // The cards' thumbnails come from the server (PosterAdapter: baseUrl + thumbFolder + postThumb).
        val card = root.findViewById<ImageView>(R.id.itemCourseImg)
        // Thumbnails load asynchronously, so the first itemCourseImg found is polled for up to 15
        // s until it has a drawable.
        val loaded = System.currentTimeMillis() + 15_000
        while (card.drawable == null && System.currentTimeMillis() < loaded) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertNotNull("home card's thumbnail", card.drawable)
    }

    @Test
    fun homeOpensWhenTheStoredAdListIsEmpty() {
        MyDesignsJobTest.grantStorage()
        // commit writes before returning, so a stored ad list whose data array is empty is already
        // in place when the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("APP_CONFIG", 0).edit()
            .putString("ads_data", """{"data":[],"status":1}""").commit()
        val activity = Robolectric.buildActivity(NewHomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Passing means start-up with no ads neither finished the activity nor threw during setup.
        assertFalse(activity.isFinishing)
    }

    /**
     * Depth-first: a RecyclerView is both listed and searched inside, so lists nested at any depth
     * are found.
     */
    private fun allRecyclers(view: ViewGroup): List<RecyclerView> =
        (0 until view.childCount).map { view.getChildAt(it) }.flatMap {
            (if (it is RecyclerView) listOf(it) else emptyList()) + (if (it is ViewGroup) allRecyclers(it) else emptyList())
        }
}
