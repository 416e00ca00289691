/*
 * Checks the Premium screen reached from the drawer, reusing MyDesignsJobTest's companion helpers
 * for start-up, settling, drawer taps and text collection. openPremium waits until the plan prices
 * are on screen. Purchases come from BillingClient.setPurchasesForTests, so each test decides what
 * the store owns. activePlans reads which of the three "active plan" labels are shown, which is
 * how the tests tell whether a plan is marked owned. The @After step clears the purchases before
 * stopping Koin.
 */
package com.evlenor.postermaker.home

import android.view.View
import android.webkit.WebView
import app.background.PremiumFragment
import app.background.PrivacyPolicyFragment
import app.background.TermsOfUseFragment
import app.poster.PreferenceStore
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.evlenor.postermaker.R
import com.evlenor.postermaker.TestServer
import com.evlenor.postermaker.activity.ui.NewHomeActivity
import com.evlenor.postermaker.home.MyDesignsJobTest.Companion.settleAndLayout
import com.evlenor.postermaker.home.MyDesignsJobTest.Companion.startHome
import com.evlenor.postermaker.home.MyDesignsJobTest.Companion.tapDrawer
import com.evlenor.postermaker.home.MyDesignsJobTest.Companion.texts
import com.evlenor.postermaker.home.MyDesignsJobTest.Companion.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 7: Premium shows its plans; unpaid, buying and restoring change nothing; privacy and terms open. */
@RunWith(RobolectricTestRunner::class)
class PremiumJobTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = TestServer.start()
    }

    @After
    fun stop() {
        // Clears the store's purchases so that a later test starts with none.
        BillingClient.setPurchasesForTests(null)
        stopKoin()
    }

    private fun openPremium(): NewHomeActivity = startHome().also { activity ->
        tapDrawer(activity, 5)
        // Waits for the twelve-month price, which shows once the plans have loaded.
        until(activity) { texts(activity.window.decorView).contains("$29.99") }
    }

    /**
     * Clicks the view with id inside the fragment currently in mainContainer, looked up anew on
     * each call since the fragment changes, then settles and lays out.
     */
    private fun tap(activity: NewHomeActivity, id: Int) {
        activity.supportFragmentManager.findFragmentById(R.id.mainContainer)!!.view!!.findViewById<View>(id).performClick()
        settleAndLayout(activity, 5)
    }

    /**
     * Returns the shown labels in one-, six-, twelve-month order, or an empty list when no plan is
     * marked.
     */
    private fun activePlans(activity: NewHomeActivity) =
        listOf(R.id.txtOneMonthActivePlan, R.id.txtSixMonthActivePlan, R.id.txtTwaleMonthActivePlan)
            .filter { activity.findViewById<View>(it).isShown }

    @Test
    fun plansShowUnpaidBuyAndRestoreChangeNothingPrivacyAndTermsOpen() {
        val activity = openPremium()
        val shown = texts(activity.window.decorView)
        // Discounts against twelve months of $4.99: $19.99 for six saves 34 %, $29.99 for twelve 50 %.
        assertTrue(shown.toString(), shown.containsAll(listOf("$4.99", "$19.99", "Save 34%", "Save 50%")))

        tap(activity, R.id.layParentSixMonths)
        tap(activity, R.id.btnSubsPurchase)
        tap(activity, R.id.txtViewRestorePurchase)
        // With no purchase, buying and restoring leave the Premium screen in place, mark no plan
        // and keep isPurchase false.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.mainContainer)!! is PremiumFragment)
        assertEquals(emptyList<Int>(), activePlans(activity))
        assertFalse(get<PreferenceStore>(PreferenceStore::class.java).getBoolean("isPurchase"))

        tap(activity, R.id.txtViewPrivacyPolicyLink)
        val privacy = activity.supportFragmentManager.findFragmentById(R.id.mainContainer)!! as PrivacyPolicyFragment
        assertEquals("file:///android_asset/privacy.html", shadowOf(privacy.view!!.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // Back returns to the Premium screen so that the terms link can be tapped next.
        privacy.mBinding.backButton.performClick()
        settleAndLayout(activity, 5)
        tap(activity, R.id.txtViewTermsOfUseLink)
        val terms = activity.supportFragmentManager.findFragmentById(R.id.mainContainer)!! as TermsOfUseFragment
        assertEquals("file:///android_asset/term.html", shadowOf(terms.view!!.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun restoreMarksThePlanTheStoreHasAndKeepsItMarked() {
        val activity = openPremium()
        // The store reports one owned purchase, of the one_month_poster product.
        BillingClient.setPurchasesForTests(listOf(Purchase("""{"productId":"one_month_poster","purchaseToken":"t1"}""", "")))
        tap(activity, R.id.txtViewRestorePurchase)
        // Restore marks exactly the one-month plan's label.
        until(activity) { activePlans(activity) == listOf(R.id.txtOneMonthActivePlan) }
        // Restoring again (nothing new in the store) and choosing another plan keep the owned one marked.
        tap(activity, R.id.txtViewRestorePurchase)
        tap(activity, R.id.layParentSixMonths)
        assertEquals(listOf(R.id.txtOneMonthActivePlan), activePlans(activity))
    }
}
