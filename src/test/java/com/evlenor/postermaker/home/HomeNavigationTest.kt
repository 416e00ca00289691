/*
 * Drives home's navigation from NewHomeActivity's start: the view-all grid with paging, search
 * with results and an empty state, opening a poster, the size pickers and the drawer entries. The
 * shared clock is until. It advances the main looper 50 ms at a time, lays the window out at
 * 1080×4000 and polls a condition with real sleeps, so both server replies and delayed posts get
 * to run. start grants storage, builds the activity and waits until a poster image is shown. Tests
 * then click views, read the top fragment from the fragment manager and take launched intents from
 * the shadow activity.
 */
package com.evlenor.postermaker.home

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.background.PosterListFragment
import app.background.PrivacyPolicyFragment
import app.background.SearchFragment2
import app.background.SearchResultsFragment2
import app.font.CoverModel
import com.evlenor.postermaker.R
import com.evlenor.postermaker.TestServer
import com.evlenor.postermaker.activity.ui.CollageActivity
import com.evlenor.postermaker.activity.ui.EditActivity
import com.evlenor.postermaker.activity.ui.ImageActivity
import com.evlenor.postermaker.activity.ui.NewHomeActivity
import com.google.android.material.textfield.TextInputEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Home's jobs from NewHomeActivity's start: view all, search, open a poster, sizes, drawer. */
@RunWith(RobolectricTestRunner::class)
class HomeNavigationTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = TestServer.start()
    }

    @After
    fun stop() = stopKoin()

    private lateinit var home: NewHomeActivity

    /** Runs the main looper and lays the screen out until [done] holds (or the time is up). */
    private fun until(ms: Long = 15_000, done: () -> Boolean = { false }): Boolean {
        val root = home.window.decorView
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            // Each round moves the looper clock 50 ms and rounds are at least 50 ms apart, so a 15
            // s call gives at most 15 s of looper time, and a 3 s delay needs at least 60 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // the grid's next page waits 3 s
            root.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)
            )
            root.layout(0, 0, 1080, 4000)
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    private fun start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        home = Robolectric.buildActivity(NewHomeActivity::class.java).setup().get()
        // At least one shown itemCourseImg means the category rows have bound their poster cards.
        assertTrue("home rows", until { views(home.window.decorView, R.id.itemCourseImg).isNotEmpty() })
    }

    /**
     * Matches the view itself and every descendant with the id, keeping only shown ones, in
     * depth-first order.
     */
    private fun views(view: View, id: Int): List<View> =
        (if (view.id == id && view.isShown) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it), id) } else emptyList())

    /**
     * The fragment added last counts as the one on screen; last throws if the manager holds none.
     */
    private fun top() = home.supportFragmentManager.fragments.last()

    /**
     * The waits let the drawer list lay out before its view holder is looked up (a missing holder
     * fails on !!) and let the clicked entry's action run.
     */
    private fun drawer(position: Int) {
        home.openNavigationDrawer()
        until(300)
        home.binding!!.slideMenu.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        until(500)
    }

    /**
     * nextStartedActivity takes the intent off the shadow's queue, so it is saved the moment one
     * appears; returns null if nothing starts within 15 s.
     */
    private fun started(): Intent? {
        var intent: Intent? = null
        until { shadowOf(home).nextStartedActivity?.also { intent = it } != null }
        return intent
    }

    @Test
    fun viewAllOpensTheCategoryGridAndScrollingLoadsTheNextPage() {
        start()
        // Adapter position 1 is the Party row; its holder exists only because until has laid the
        // list out.
        val party = home.binding!!.root.findViewById<RecyclerView>(R.id.featuredRestaurantsRv)
            .findViewHolderForAdapterPosition(1)!!.itemView // Sale, Party, Business
        party.findViewById<View>(R.id.homeViewAllNewestClassesBtn).performClick()
        // The first page of the Party grid holds 10 posters.
        assertTrue(until { (top() as? PosterListFragment)?.adapter?.itemCount == 10 })
        assertEquals("Party", home.binding!!.titleText.text.toString())
        val grid = top().requireView().findViewById<RecyclerView>(R.id.rv_list)
        // Scrolling to the last item of the first page makes the grid ask for the next page, which
        // arrives after its delayed post and brings the count to 12.
        grid.scrollToPosition(9)
        assertTrue("second page", until { (top() as PosterListFragment).adapter!!.itemCount == 12 })
    }

    @Test
    fun searchTermsResultsAndEmptyState() {
        start()
        home.findViewById<View>(R.id.homeSearchLayout).performClick()
        // A lambda, so that top is read again on each call as fragments change.
        val terms = { (top() as SearchFragment2).binding!!.imageView as RecyclerView }
        assertTrue("terms", until { terms().adapter?.itemCount == 6 })
        until(300)
        terms().findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.catName).performClick() // "party"
        assertTrue("results", until { (top() as? SearchResultsFragment2)?.adapter?.itemCount == 12 })

        // Back returns to the search fragment; the wait lets that transaction run before top is
        // cast.
        home.onBackPressed()
        until(500)
        val search = top() as SearchFragment2
        (search.binding!!.titleView as TextInputEditText).setText("zebra")
        search.binding!!.primaryButton!!.performClick()
        // The test expects the server to have nothing for "zebra", so the results fragment shows
        // its empty state instead of a list.
        assertTrue("empty state", until {
            (top() as? SearchResultsFragment2)?.emptyState?.containerView?.isShown == true
        })
        assertEquals(home.getString(R.string.result_no_found), ((top() as SearchResultsFragment2).emptyState.titleView as TextView).text)
    }

    @Test
    fun tappingAPosterOpensItInTheEditor() {
        start()
        views(home.window.decorView, R.id.itemCourseImg).first().performClick()
        val intent = started()!!
        assertEquals(EditActivity::class.java.name, intent.component!!.className)
        // t101.png is the thumbnail name of the first poster the test server sends.
        assertEquals("t101.png", EditActivity.posterConfig!!.postThumb)
        // The first open went through the interstitial (no fill): its counter starts over.
        assertEquals(0, home.adsFullScreen!!.counter)
        assertFalse(home.loadingDialog!!.isShowing)
    }

    @Test
    fun pickingASizeOpensTheImageOrCollageScreen() {
        start()
        // The bottom bar stays hidden on plain home and shows once a size list from the drawer is
        // open.
        assertEquals(View.GONE, home.binding!!.bottomBar.visibility)
        drawer(1)
        assertEquals(View.VISIBLE, home.binding!!.bottomBar.visibility)
        // Position 7 of this size list is the one whose CoverModel, sent as "isRatio", has height
        // 1080 and opens ImageActivity.
        sizes().findViewHolderForAdapterPosition(7)!!.itemView.findViewById<View>(R.id.coverSizeBgLayout).performClick()
        val image = started()!!
        assertEquals(ImageActivity::class.java.name, image.component!!.className)
        assertEquals(1080, image.getParcelableExtra<CoverModel>("isRatio")!!.height)

        // Drawer row 2 opens the collage sizes; their first entry has height 720 and opens
        // CollageActivity.
        drawer(2)
        sizes().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.coverSizeBgLayout).performClick()
        val collage = started()!!
        assertEquals(CollageActivity::class.java.name, collage.component!!.className)
        assertEquals(720, collage.getParcelableExtra<CoverModel>("isRatio")!!.height)
        // Two back presses return to home, where the bottom bar is hidden again.
        home.onBackPressed()
        home.onBackPressed()
        until(500)
        assertEquals(View.GONE, home.binding!!.bottomBar.visibility)
    }

    private fun sizes(): RecyclerView = top().requireView().findViewById(R.id.rv)

    @Test
    fun drawerRatesSharesAndOpensPrivacy() {
        start()
        // Drawer rows 7, 8 and 6 are rate (a market URI built from the package name), share
        // (ACTION_SEND text) and privacy (a local asset page in a WebView).
        drawer(7)
        assertEquals("market://details?id=" + home.packageName, started()!!.data.toString())
        drawer(8)
        val share = started()!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("play.google.com"))
        drawer(6)
        assertTrue(until { top() is PrivacyPolicyFragment })
        val page = (top() as PrivacyPolicyFragment).mBinding.webView
        assertEquals("file:///android_asset/privacy.html", shadowOf(page).lastLoadedUrl)
    }
}
