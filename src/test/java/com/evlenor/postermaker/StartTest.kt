/*
 * Launches the manifest's launcher activity as a FragmentActivity under Robolectric, with the
 * shared local server running, and drives the screen shown when the licence is refused.
 * retryScreen pumps the main looper until a fragment with a view, other than the one passed in,
 * sits in splashScreenContainer. One test presses the retry button and expects a new fragment; the
 * other checks that back opens an exit dialog whose cancel keeps the activity and whose OK
 * finishes it.
 */
package com.evlenor.postermaker

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The launcher against the local server: the licence is refused, the retry screen and the exit dialog. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = TestServer.start()
    }

    /**
     * Koin keeps one global context per JVM; stopping it after each test leaves none behind when
     * the next test launches the app.
     */
    @After
    fun stop() = stopKoin()

    private fun launch(): FragmentActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(launcher, intent).setup().get() as FragmentActivity
    }

    /** Runs the main looper until the retry screen stands in the splash container. */
    private fun retryScreen(activity: FragmentActivity, previous: Fragment? = null): Fragment {
        // A real-time 10 s limit; idle runs the main thread's posted tasks and the sleep lets
        // network and background threads progress.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val fragment = activity.supportFragmentManager.findFragmentById(R.id.splashScreenContainer)
            // view != null means the fragment's view exists; the identity check keeps the old
            // screen from counting after a retry.
            if (fragment?.view != null && fragment !== previous) return fragment
            Thread.sleep(20)
        }
        error("no retry screen")
    }

    @Test
    fun refusedLicenceShowsRetryAndRetryAsksAgain() {
        val activity = launch()
        val first = retryScreen(activity)
        assertEquals("EmptyStateFragment", first.javaClass.simpleName)
        // The default is true, so this passes only if false was stored under isPurchase.
        assertFalse(activity.getSharedPreferences("APP_CONFIG", 0).getBoolean("isPurchase", true))

        val retry = first.requireView().findViewById<View>(R.id.emptyStateLoginBtn)!!
        assertEquals(View.VISIBLE, retry.visibility)
        retry.performClick()
        // A different instance shows that retry replaced the screen with a fresh one.
        assertNotSame(first, retryScreen(activity, first))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun backOnRetryScreenOpensExitDialog() {
        val activity = launch()
        retryScreen(activity)

        activity.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Cancel closes the dialog and the activity keeps running; the second back must open a
        // dialog again.
        dialog.findViewById<View>(R.id.appDialogRightCancelBtn)!!.performClick()
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        val again = ShadowDialog.getLatestDialog()
        assertTrue(again.isShowing)
        // OK on the exit dialog is expected to finish the activity.
        again.findViewById<View>(R.id.appDialogOkBtn)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
