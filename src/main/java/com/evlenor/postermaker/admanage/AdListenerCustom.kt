/*
 * Wraps a caller-supplied AdMob listener for a banner: each callback first adjusts the banner's
 * loading, failed and container views, then passes the event on to the wrapped listener and then
 * to the base class. On a failed load the container is hidden for four known error codes, and a
 * fallback banner is requested for every code. On a successful load the loading and failed views
 * are hidden, and the container is hidden as well when the "isPurchase" preference is set.
 */
package com.evlenor.postermaker.admanage

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.poster.PreferenceStore
import app.util2.AdAnimationUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class AdListenerCustom(
    private val animationUtils: AdAnimationUtils,
    private val mLoadingLinearLayout: LinearLayout,
    private val mFailedLinearLayout: LinearLayout,
    private val isAdWaitLoading: Boolean,
    private val mAdView: AdView,
    private val mAdListener: AdListener,
    private val mFrameLayout: FrameLayout,
    private val preferenceClass: PreferenceStore,
    private val showCustomBanner: () -> Unit
) : AdListener() {


    override fun onAdClosed() {
        mAdListener.onAdClosed()
        super.onAdClosed()
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        when (loadAdError.code) {
            AdRequest.ERROR_CODE_INTERNAL_ERROR -> {
                mFrameLayout.visibility = View.GONE
            }
            AdRequest.ERROR_CODE_INVALID_REQUEST -> {
                mFrameLayout.visibility = View.GONE
            }
            AdRequest.ERROR_CODE_NETWORK_ERROR -> {
                mFrameLayout.visibility = View.GONE
            }
            AdRequest.ERROR_CODE_NO_FILL -> {
                mFrameLayout.visibility = View.GONE
            }
        }
        // This runs for every failure code, including codes not matched above, so the fallback
        // banner is requested even when the container stays visible.
        showCustomBanner.invoke()
        mAdListener.onAdFailedToLoad(loadAdError)
        super.onAdFailedToLoad(loadAdError)
    }

    override fun onAdLoaded() {
        mLoadingLinearLayout.visibility = View.GONE
        mFailedLinearLayout.visibility = View.GONE

        if (preferenceClass.getBoolean("isPurchase"))
            mFrameLayout.visibility = View.GONE
        mAdListener.onAdLoaded()
        super.onAdLoaded()
    }

    override fun onAdOpened() {
        mAdListener.onAdOpened()
        super.onAdOpened()
    }
}
