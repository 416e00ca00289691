/*
 * Loads banner ads into a FrameLayout supplied by the caller, using ad settings read once at
 * construction from JSON stored in PreferenceStore, with string resources as the fallback.
 * loadBannerAds and mLoadBannerAds each inflate a fixed-height wrapper layout, put an AdMob AdView
 * inside it, set dividers from Direction, and show a loading view until an ad callback arrives.
 * Results are then passed on to the caller's AdListener. Every ad request reuses one AdRequest
 * that is built lazily and carries the consent-based "npa" extra. bannerAdCustom draws a house ad
 * picked at random from the config's custom entries, and the companion holds the install and retry
 * click actions.
 */
package com.evlenor.postermaker.admanage

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.gson.JsonSyntaxException
import com.evlenor.postermaker.AppMainApplication
import com.evlenor.postermaker.R

import app.adapter.ActionClickListener2
import app.callbacks.MultiClickHandler
import app.font.AdmobAdsId
import app.font.AppInfo
import app.font.AppInfo2
import app.font.AppResponse
import app.photopicker.MultiActionClickHandler
import app.poster.PreferenceStore
import app.util2.AdAnimationUtils
import app.util2.AppUtils
import text.StringUtils

import org.koin.java.KoinJavaComponent

import java.util.Random

/**
 * Holds the parsed ad configuration in appInfo and one cached AdRequest, so create one instance
 * and call its load methods as often as needed.
 */
class AdsBanner(private val mContext: Context) {
    /**
     * Resolved lazily through Koin, so the first call to loadData in init is the point where
     * PreferenceStore must already be registered.
     */
    private val preferenceClass: PreferenceStore by KoinJavaComponent.inject(PreferenceStore::class.java)

    /**
     * Cache behind the adRequest getter; while it is null the next read builds a new request.
     */
    var mAdRequest: AdRequest? = null
    var adAnimationUtils: AdAnimationUtils? = null
    /**
     * Only bannerAdCustom and noAds read this, and bannerAdCustom sets its height to the action
     * bar size.
     */
    lateinit var rlBannerAd: RelativeLayout
    var consentForm: ConsentForm? = null
    /**
     * Set by loadData to the first remote entry or to defaultAdData(), and left null when the
     * stored response has no data list.
     */
    var appInfo: AppInfo? = null

    /**
     * Runs during construction, so appInfo is already decided before any load method can be
     * called.
     */
    init {
        loadData()
    }

    /**
     * Computes an anchored adaptive size from the frame width in dp; for example 1080 px at
     * density 2.75 gives 392 dp.
     */
    private fun adSize(mFrameLayout: FrameLayout): AdSize {
        val outMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
        val density: Float = outMetrics.density
        var adWidthPixels: Float = mFrameLayout.width.toFloat()
        // A frame that has not been laid out yet reports width 0, so the full screen width is used
        // instead.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        val adWidth =
            (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext, adWidth)
    }

    fun destroyed() {
    }

    /**
     * Builds the request that the adRequest getter caches, so the consent status and test
     * configuration read here are fixed for later loads.
     */
    private fun buildAdRequest(): AdRequest {
        val extras = Bundle()
        // Non-personalized consent adds the "npa"="1" extra, which the AdMob adapter reads from
        // the network extras bundle.
        if (ConsentInformation.getInstance(mContext)
                .consentStatus === ConsentStatus.NON_PERSONALIZED
        ) {
            extras.putString("npa", "1")
        }
        val builder = AdRequest.Builder()

        // add for test device
        val configurationBuilder = RequestConfiguration.Builder()
        val testDeviceIds = ArrayList<String>()
        testDeviceIds.add("")
        configurationBuilder.setTestDeviceIds(testDeviceIds)
        val requestConfiguration = configurationBuilder.build()
        // MobileAds.setRequestConfiguration applies to the whole process, not only to this
        // request.
        MobileAds.setRequestConfiguration(requestConfiguration)

        // Determine if the device is a test device
        val isTestDevice: String = builder.build().isTestDevice(mContext).toString()
        return builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            .build()
    }

    /**
     * Reads the "ads_data" preference as an AppResponse; any JSON syntax error falls back to
     * defaultAdData.
     */
    private fun loadData() {
        val response: AppResponse?
        try {
            response = Gson().fromJson(preferenceClassValue.getString("ads_data"),
                object : TypeToken<AppResponse?>() {}.type)
            if (response != null) {
                // A response without a data list returns early and leaves appInfo unchanged, and
                // an empty list gives appInfo null through firstOrNull.
                val entries = response.data ?: return
                appInfo = entries.firstOrNull()
            } else {
                // Gson returns null for empty input, so a missing preference leads here to the
                // resource-based defaults.
                appInfo = defaultAdData()
            }
        } catch (e: JsonSyntaxException) {
            appInfo = defaultAdData()
            e.printStackTrace()
        }
    }

    private fun noAds() {
        if (rlBannerAd != null) rlBannerAd!!.visibility = View.GONE
    }

    /**
     * Creates the AdAnimationUtils on first use and returns the same instance afterwards, so this
     * never returns null.
     */
    fun adAnimation(): AdAnimationUtils {
        if (adAnimationUtils != null) {
            return adAnimationUtils as AdAnimationUtils
        }
        adAnimationUtils = AdAnimationUtils()
        return adAnimationUtils as AdAnimationUtils
    }

    @SuppressLint("SetTextI18n")
    private fun bannerAdCustom(mFrameLayout: FrameLayout) {
        // When appInfo or its custom list is null the banner area is hidden; an empty custom list
        // leaves everything as it is.
        if (appInfo != null && appInfo!!.getCustom() != null) {
            if (appInfo!!.getCustom()!!.size > 0) {
                // Picks one custom entry uniformly at random, so repeated calls may show different
                // house ads.
                val appInfo2 = appInfo!!.getCustom()!![Random().nextInt(appInfo!!.getCustom()!!.size)]
                val inflater: LayoutInflater =
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                @SuppressLint("InflateParams") val banner: View =
                    inflater.inflate(R.layout.custom_banner_ad, null)
                val logo = banner.findViewById<ImageView>(R.id.img_icon)
                // The icon URL is built by joining AppMainApplication.imageUrl, adConfig and the
                // entry's icon name, and the image is loaded with the application context.
                Glide.with(AppMainApplication.holder
                    .get().applicationContext)
                    .load((AppMainApplication.imageUrl + AppMainApplication.adConfig
                            + appInfo2.icon)).into(logo)
                val head = banner.findViewById<TextView>(R.id.txtappname)
                head.text = appInfo2.title
                val desc = banner.findViewById<TextView>(R.id.txtdescription)
                desc.text = appInfo2.bodyText
                banner.findViewById<Button>(R.id.btninstall)
                    .setOnClickListener(ActionClickListener2(this, appInfo2, 2))
                val tv = TypedValue()
                // Only when the theme defines actionBarSize does the banner container's height
                // change to that size in pixels.
                if (mContext.theme.resolveAttribute(R.attr.actionBarSize, tv, true)) {
                    val actionBarHeight: Int = TypedValue.complexToDimensionPixelSize(
                        tv.data,
                        mContext.resources.displayMetrics
                    )
                    val params: ViewGroup.LayoutParams? = rlBannerAd!!.layoutParams
                    if (params != null) {
                        params.height = actionBarHeight
                    }
                }
                // Replaces whatever the frame showed before, such as the AdMob wrapper, with the
                // custom banner.
                mFrameLayout.removeAllViews()
                mFrameLayout.addView(banner)
            }
        } else {
            noAds()
        }
    }

    /**
     * Builds a one-entry AppInfo whose AdmobAdsId takes its ids from string resources; the fourth
     * argument reuses the interstitial id.
     */
    private fun defaultAdData(): AppInfo {
        val adsData: ArrayList<AdmobAdsId> = ArrayList<AdmobAdsId>()
        var admobAdsId: AdmobAdsId? = null
        if (mContext.resources != null) {
            admobAdsId = AdmobAdsId(
                mContext.resources.getString(R.string.banner_ad_unit_id),
                mContext.resources.getString(R.string.interstitial_ad_unit_id),
                mContext.resources.getString(R.string.native_ad_unit_id),
                mContext.resources.getString(R.string.interstitial_ad_unit_id)
            )
        }

        // If resources were null the list stays empty, and the returned AppInfo then has no ids.
        admobAdsId?.let { adsData.add(it) }
        val defaultInfo = AppInfo(adsData)
        return defaultInfo
    }

    private val preferenceClassValue: PreferenceStore
        get() = preferenceClass

    /**
     * Builds the request on first access and returns the cached one after that, including to
     * onBannerRetryClick.
     */
    private val adRequest: AdRequest
        get() {
            if (mAdRequest != null) {
                return mAdRequest!!
            }
            mAdRequest = buildAdRequest()
            return mAdRequest!!
        }



    /**
     * Simple variant: sizes the ad from the display metrics and leaves the container's layout
     * params as they are. The failed view's handler is MultiActionClickHandler, and any load
     * failure goes straight to the caller without a custom fallback. isAdWaitLoading is not read
     * here.
     */
    fun loadBannerAds(
        mFrameLayout: FrameLayout,
        activity: Activity,
        isAdWaitLoading: Boolean,
        direction: Direction,
        mAdListener: AdListener
    ) {
        // An invalid activity makes the method do nothing at all, while a missing config or an ads
        // type other than "1" hides the frame.
        if (AppUtils.isContextValid(activity)) {
            val animationUtils = adAnimation()
            if (!AppUtils.isContextValid(activity)) {
                mFrameLayout.visibility = View.GONE
                return
            }
            val appInfo = appInfo

            if (appInfo != null && appInfo.getAdsType() != null) {

                // Only ads type "1" shows an AdMob banner; any other value hides the frame.
                if (StringUtils.isEqual(appInfo.getAdsType(), "1")) {

                    mFrameLayout.removeAllViews()

                    val inflater: LayoutInflater = activity.layoutInflater
                    @SuppressLint("InflateParams")
                    val rootView: View =
                        inflater.inflate(R.layout.ob_admob_ad_banner_view_fix_height, null)
                    mFrameLayout.addView(rootView)

                    val mAdView = AdView(activity)
                    mAdView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

                    // Uses the banner id from the first remote entry, or the resource id when the
                    // list is empty or null, or its banner is null.
                    val mBannerUnitId = appInfo.getAdmobAdsId()?.firstOrNull()?.banner
                        ?: mContext.resources.getString(R.string.banner_ad_unit_id)

                    mAdView.adUnitId = mBannerUnitId
                    val adViewContainer: FrameLayout = rootView.findViewById(R.id.adViewContainer)
                    val dividerTop = rootView.findViewById<View>(R.id.dividerTop)
                    val dividerBottom = rootView.findViewById<View>(R.id.dividerBottom)
                    val layLoadingView = rootView.findViewById<LinearLayout>(R.id.layLoadingView)
                    val layFailedView =
                        rootView.findViewById<LinearLayout>(R.id.layFailedView)
                    // Clears the container first, so the wrapper holds exactly one AdView.
                    adViewContainer.removeAllViews()
                    adViewContainer.addView(mAdView)

                    // Uses the Direction ordinal: TOP (0) shows only the top divider, BOTTOM (1)
                    // only the bottom one, and BOTH (2) shows both.
                    when (direction.ordinal) {
                        0 -> {
                            dividerTop.visibility = View.VISIBLE
                            dividerBottom.visibility = View.GONE
                        }
                        1 -> {
                            dividerTop.visibility = View.GONE
                            dividerBottom.visibility = View.VISIBLE
                        }
                        2 -> {
                            dividerTop.visibility = View.VISIBLE
                            dividerBottom.visibility = View.VISIBLE
                        }
                    }

                    // The loading view stays visible until onAdLoaded hides it.
                    layLoadingView.visibility = View.VISIBLE
                    layFailedView.setOnClickListener(
                        MultiActionClickHandler(
                            layLoadingView, layFailedView, 3
                        )
                    )

                    // adAnimation() never returns null, so this block runs every time this point
                    // is reached.
                    animationUtils?.let { animUtil ->
                        val windowManager = activity.windowManager
                        var adSize: AdSize? = null
                        if (AppUtils.isContextValid(activity)) {
                            val outMetrics = DisplayMetrics()
                            windowManager.defaultDisplay.getMetrics(outMetrics)
                            val widthPixels = outMetrics.widthPixels.toFloat()
                            val density = outMetrics.density
                            // Converts the full display width to dp; a 720 px screen at density
                            // 2.0 asks for a 360 dp adaptive banner.
                            val adWidth = (widthPixels / density).toInt()
                            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                                activity, adWidth
                            )
                        }
                        if (adSize != null) {
                            mAdView.setAdSize(adSize)

                            // Start loading the ad.
                            mAdView.loadAd(adRequest)
                            // Sets the listener that hides the loading and failed views and
                            // animates the AdView on success, and passes both outcomes on to
                            // mAdListener.
                            mAdView.adListener = object : AdListener() {
                                override fun onAdLoaded() {
                                    layLoadingView.visibility = View.GONE
                                    layFailedView.visibility = View.GONE
                                    animUtil?.let { animator ->
                                        animator.animateView(mAdView);
                                    }
                                    super.onAdLoaded()
                                    mAdListener.onAdLoaded()
                                }

                                override fun onAdFailedToLoad(adError: LoadAdError) {
                                    // Internal, invalid-request, network and no-fill errors hide
                                    // the whole frame, and any other code leaves it visible; in
                                    // every case the error still goes to mAdListener.
                                    when (adError.code) {
                                        AdRequest.ERROR_CODE_INTERNAL_ERROR -> mFrameLayout.visibility =
                                            View.GONE
                                        AdRequest.ERROR_CODE_INVALID_REQUEST -> mFrameLayout.visibility =
                                            View.GONE
                                        AdRequest.ERROR_CODE_NETWORK_ERROR -> mFrameLayout.visibility =
                                            View.GONE
                                        AdRequest.ERROR_CODE_NO_FILL -> mFrameLayout.visibility =
                                            View.GONE
                                        else -> {}
                                    }
                                    super.onAdFailedToLoad(adError)
                                    mAdListener.onAdFailedToLoad(adError)
                                }

                                override fun onAdOpened() {
                                    super.onAdOpened()
                                }
                            }
                        } else {
                            mFrameLayout.visibility = View.GONE
                            mFrameLayout.visibility = View.GONE
                        }
                    }
                } else {
                    mFrameLayout.visibility = View.GONE
                }
            } else {
                mFrameLayout.visibility = View.GONE
            }
        }

    }

    /**
     * Full variant: sizes the container from the frame's own width through adSize, and its retry
     * handler gets the AdView and this instance. Callbacks go to AdListenerCustom, which receives
     * isAdWaitLoading, the preference store and a lambda that draws the custom banner into the
     * same frame. A missing config leaves the frame as it was instead of hiding it.
     */
    fun mLoadBannerAds(
        mFrameLayout: FrameLayout,
        activity: Activity,
        isAdWaitLoading: Boolean,
        direction: Direction,
        mAdListener: AdListener
    ) {
        if (AppUtils.isContextValid(activity)) {
            val animationUtils = adAnimation()
            if (!AppUtils.isContextValid(activity)) {
                return
            }
            val appInfo = appInfo

            if (appInfo != null && appInfo.getAdsType() != null) {

                if (StringUtils.isEqual(appInfo.getAdsType(), "1")) {

                    mFrameLayout.removeAllViews()

                    val inflater: LayoutInflater = activity.layoutInflater
                    @SuppressLint("InflateParams")
                    val rootView: View =
                        inflater.inflate(R.layout.ob_admob_ad_banner_view_fix_height, null)
                    mFrameLayout.addView(rootView)

                    val mAdView = AdView(activity)
                    mAdView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

                    // Takes the banner id of the first remote entry, and falls back to the
                    // resource id when the list or that banner is null.
                    val mBannerUnitId = appInfo.getAdmobAdsId()?.get(0)?.banner
                        ?: mContext.resources.getString(R.string.banner_ad_unit_id)

                    mAdView.adUnitId = mBannerUnitId
                    val adViewContainer: FrameLayout = rootView.findViewById(R.id.adViewContainer)
                    val dividerTop = rootView.findViewById<View>(R.id.dividerTop)
                    val dividerBottom = rootView.findViewById<View>(R.id.dividerBottom)
                    val layLoadingView = rootView.findViewById<LinearLayout>(R.id.layLoadingView)
                    val layFailedView =
                        rootView.findViewById<LinearLayout>(R.id.layFailedView)
                    // The container gets explicit pixel dimensions from the adaptive size, so it
                    // has room for the ad before the ad loads.
                    val adSize = adSize(mFrameLayout)
                    val adParams = RelativeLayout.LayoutParams(
                        adSize.getWidthInPixels(activity),
                        adSize.getHeightInPixels(activity)
                    )
                    adViewContainer.layoutParams = adParams
                    adViewContainer.removeAllViews()
                    adViewContainer.addView(mAdView)
                    when (direction.ordinal) {
                        0 -> {
                            dividerTop.visibility = View.VISIBLE
                            dividerBottom.visibility = View.GONE
                        }
                        1 -> {
                            dividerTop.visibility = View.GONE
                            dividerBottom.visibility = View.VISIBLE
                        }
                        2 -> {
                            dividerTop.visibility = View.VISIBLE
                            dividerBottom.visibility = View.VISIBLE
                        }
                    }
                    layLoadingView.visibility = View.VISIBLE
                    // MultiClickHandler receives the AdView and this instance, which is what
                    // onBannerRetryClick needs to reload with the cached request.
                    layFailedView.setOnClickListener(
                        MultiClickHandler(
                            layLoadingView, layFailedView,
                            mAdView, this, 2
                        )
                    )
                    // The ad size must be set before loadAd is called.
                    mAdView.setAdSize(adSize)

                    // Start loading the ad.
                    mAdView.loadAd(adRequest)

                    // The lambda gives the listener a way to draw the custom house banner in
                    // mFrameLayout without access to the private bannerAdCustom.
                    mAdView.adListener = AdListenerCustom(
                        animationUtils,
                        layLoadingView,
                        layFailedView,
                        isAdWaitLoading,
                        mAdView,
                        mAdListener,
                        mFrameLayout,
                        preferenceClassValue,
                        { bannerAdCustom(mFrameLayout) }
                    )
                } else {
                    mFrameLayout.visibility = View.GONE
                }
            }
        }

    }

    /**
     * Both load methods read the ordinal rather than the constant, so reordering these constants
     * changes which dividers are shown.
     */
    @SuppressLint("NonConstantResourceId")
    enum class Direction {
        TOP, BOTTOM, BOTH
    }

    companion object {
        /**
         * Opens the store app's details page for the entry's package, and on
         * ActivityNotFoundException opens the same page over https in a browser instead.
         */
        @JvmStatic
        fun onInstallClick(banner: AdsBanner, appInfo: AppInfo2, view: View?) {
            try {
                banner.mContext.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appInfo.packageName)))
            } catch (anfe: ActivityNotFoundException) {
                banner.mContext.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appInfo.packageName)))
            }
        }

        /**
         * Only switches the views back to loading; nothing is reloaded here.
         */
        @JvmStatic
        fun onRetryClick(layLoadingView: LinearLayout, layFailedView: LinearLayout, view: View?) {
            layLoadingView.visibility = View.VISIBLE
            layFailedView.visibility = View.GONE
        }

        /**
         * Shows the loading view again and reloads the same AdView with the shared cached
         * AdRequest.
         */
        @JvmStatic
        fun onBannerRetryClick(
            layLoadingView: LinearLayout,
            layFailedView: LinearLayout,
            mAdView: AdView,
            banner: AdsBanner,
            view: View?
        ) {
            layLoadingView.visibility = View.VISIBLE
            layFailedView.visibility = View.GONE
            mAdView.loadAd(banner.adRequest)
        }
    }
}
