/*
 * Covers two offline states. One test makes the active network report a VPN transport and expects
 * the font picker to load no tabs and show a blocking dialog. Pressing the dialog's positive
 * button finishes the screen. The other test starts the background picker with the server down and
 * waits for the retry state. It then brings the server back and checks that retry fills the
 * category list.
 */
package com.evlenor.postermaker.screens

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evlenor.postermaker.R
import com.evlenor.postermaker.TestServer
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The "not private" gate under a VPN, and the pickers' own states while the server can't be reached. */
@RunWith(RobolectricTestRunner::class)
class NoNetworkJobTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() = TestServer.start()
    }

    @After
    fun stop() {
        TestServer.up()
        stopKoin()
    }

    @Test
    fun vpnShowsTheNotPrivateGateAndLoadsNothing() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The capabilities carry only the VPN transport and are attached to the current active
        // network.
        val vpn = ShadowNetworkCapabilities.newInstance()
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, vpn)

        val activity = ScreenJobs.start("FontActivity") { it.putExtra("text", "Hello") }.get()
        ScreenJobs.settle(10)
        // Settles 10 rounds and expects no categories at all.
        assertEquals(0, activity.findViewById<TabLayout>(R.id.tabs).tabCount)
        // The cast has to match the AlertDialog class the screen builds; this is the androidx one,
        // unlike the framework dialog used in PickerSourcesJobTest.
        val gate = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(gate.isShowing)
        gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ScreenJobs.settle(2)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unreachableServerShowsRetryAndRetryLoadsAgain() {
        // The server goes down before the screen starts, so the first load already fails.
        TestServer.down()
        val activity = ScreenJobs.start("BGImageActivity") { it.putExtra("isRatio", "3:4") }.get()
        val retry = activity.findViewById<TextView>(R.id.emptyStateLoginBtn)
        // Waits up to 100 rounds for the retry button to appear.
        repeat(100) { if (retry.visibility != View.VISIBLE) ScreenJobs.settle(1) }
        assertEquals(activity.getString(R.string.retry), retry.text.toString())
        assertEquals(activity.getString(R.string._no_network), activity.findViewById<TextView>(R.id.emptyStatetitleTv).text.toString())

        TestServer.up()
        retry.performClick()
        val categories = activity.findViewById<RecyclerView>(R.id.featuredRestaurantsRv)
        // Two items or more count as a successful reload; the empty state must then be hidden.
        repeat(100) { if (categories.adapter!!.itemCount < 2) ScreenJobs.settle(1) }
        assertTrue(categories.adapter!!.itemCount >= 2)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rvEmptyState).visibility)
    }
}
