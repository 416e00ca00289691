/*
 * Fills a FrameLayout slot with a native ad, choosing the source from ad settings stored as JSON
 * in preferences. The constructor parses those settings once into appInfo. When nothing usable is
 * stored, it falls back to ad unit IDs defined in string resources. nativeAds is the entry point:
 * depending on network state and the ads type, it requests an AdMob native ad, shows a random
 * custom ad, or hides the slot. Loaded AdMob ads are cached per position so a slot reuses its ad,
 * a failed AdMob load falls back to the custom-ad path, and destroyedAds releases the cache.
 */
package com.evlenor.postermaker.admanage

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import app.font.AdmobAdsId
import app.font.AppInfo
import app.font.AppInfo2
import app.font.AppResponse
import app.font.NetworkUtils
import app.poster.PreferenceStore
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.evlenor.postermaker.AppMainApplication
import com.evlenor.postermaker.R
import java.lang.reflect.Type
import java.util.Random
import org.koin.java.KoinJavaComponent

class AdsNative(activity: Activity) {

    private var activity: Activity

    private var appInfo: AppInfo? = null
    /**
     * Caches one loaded NativeAd per slot position. nativeAdmob checks it before requesting, so a
     * position that already has an ad is filled again without a new request.
     */
    private val nativeAdsByPosition = HashMap<Int,NativeAd>()
    /**
     * Resolved lazily through Koin on first access, which happens in loadData during construction.
     */
    private val preferenceClass: PreferenceStore by KoinJavaComponent.inject(PreferenceStore::class.java)
    /**
     * Builds settings from string resources alone, holding a single AdmobAdsId entry. Used when no
     * parsable settings are stored.
     */
    private fun defaultAdData(): AppInfo {
        val data: ArrayList<AdmobAdsId> = ArrayList()
        var admobAds: AdmobAdsId? = null
        val resources = getActivity().resources

        resources?.let {
            admobAds = AdmobAdsId(
                it.getString(R.string.banner_ad_unit_id),
                it.getString(R.string.interstitial_ad_unit_id),
                it.getString(R.string.native_ad_unit_id),
                it.getString(R.string.interstitial_ad_unit_id)
            )
        }

        admobAds?.let {
            data.add(it)
        }

        val appInfo = AppInfo(data)
        return appInfo
    }

    /**
     * Parses the "ads_data" preference into appInfo. A null parse result or malformed JSON falls
     * back to defaultAdData. A parsed response whose data list is null or empty leaves appInfo
     * null, which later makes nativeAds hide every slot.
     */
    private fun loadData() {

        try {
            val gson = Gson()
            val type: Type = object : TypeToken<AppResponse?>() {}.type
            val response: AppResponse? =
                gson.fromJson<AppResponse>(preferenceClass.getString("ads_data"), type)
            if (response != null) {
                // Only the first entry of the response's data list is used.
                appInfo =
                    response.data?.firstOrNull()

            } else {
                appInfo = defaultAdData()
            }
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            appInfo = defaultAdData()
        }

    }


    /**
     * Inflates a fresh NativeAdView on each call and fills it from the cached ad for the position;
     * callers invoke it only after that entry exists. Removing the layout's children first keeps
     * one ad view per slot even when the same position is shown again.
     */
    private fun loadNativeAds(rootLayout: FrameLayout, position: Int){
        val adView = activity.layoutInflater
            .inflate(R.layout.native_ad_admob_unified, null) as NativeAdView
        nativeAdsByPosition[position]?.let {
            populateUnifiedNativeAdView(it, adView)
        }
        rootLayout.removeAllViews()
        rootLayout.addView(adView)

    }

    private fun populateUnifiedNativeAdView(
        admobNativeAd: NativeAd,
        adView: NativeAdView
    ) {
        // Each asset view is registered on the NativeAdView so the SDK can associate clicks and
        // impressions with it.
        adView.mediaView = adView.findViewById<View>(R.id.ad_media) as MediaView
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        (adView.headlineView as TextView).text = admobNativeAd.headline

        // Null optional assets hide their view. Text fields use INVISIBLE so the layout keeps its
        // size, while the icon uses GONE and collapses.
        if (admobNativeAd.body == null) {
            if (adView.bodyView != null) adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            if (adView.bodyView != null) adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = admobNativeAd.body
        }

        if (admobNativeAd.callToAction == null) {
            if (adView.callToActionView != null) adView.callToActionView!!.visibility =
                View.INVISIBLE
        } else {
            if (adView.callToActionView != null) adView.callToActionView!!.visibility =
                View.VISIBLE
            (adView.callToActionView as Button).text = admobNativeAd.callToAction
        }


        if (admobNativeAd.icon == null) {
            if (adView.iconView != null) adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(
                admobNativeAd.icon?.drawable
            )
            if (adView.iconView != null) adView.iconView!!.visibility = View.VISIBLE
        }

        if (admobNativeAd.price == null) {
            if (adView.priceView != null) adView.priceView!!.visibility = View.INVISIBLE
        } else {
            if (adView.priceView != null) adView.priceView!!.visibility = View.VISIBLE
            (adView.priceView as TextView).text = admobNativeAd.price
        }

        if (admobNativeAd.store == null) {
            if (adView.storeView != null) adView.storeView!!.visibility = View.INVISIBLE
        } else {
            if (adView.storeView != null) adView.storeView!!.visibility = View.VISIBLE
            (adView.storeView as TextView).text = admobNativeAd.store
        }

        if (admobNativeAd.starRating == null) {
            if (adView.starRatingView != null) adView.starRatingView!!.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = admobNativeAd.starRating!!.toFloat()
            if (adView.starRatingView != null) adView.starRatingView!!.visibility = View.VISIBLE
        }

        if (admobNativeAd.advertiser == null) {
            if (adView.advertiserView != null) adView.advertiserView!!.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = admobNativeAd.advertiser
            if (adView.advertiserView != null) adView.advertiserView!!.visibility = View.VISIBLE
        }
        // Attached last, after every asset view is registered and filled, as the SDK expects for
        // native ad views.
        adView.setNativeAd(admobNativeAd)
    }

    /**
     * Releases the SDK resources of every cached NativeAd.
     */
    fun destroyedAds(){
        nativeAdsByPosition.forEach { (key, value) -> value.destroy() }
    }

    /**
     * Reuses the cached ad when the position has one. Otherwise it builds a loader whose callback
     * stores the ad before rendering it.
     */
    private fun nativeAdmob(rootLayout: FrameLayout, position: Int) {
        if (nativeAdsByPosition.containsKey(position)){
            loadNativeAds(rootLayout, position)
        }else{
            // The ad unit comes from the first stored AdmobAdsId, or from the resource when
            // appInfo or its ID list is null.
            val builder = AdLoader.Builder(
                activity,
                appInfo?.getAdmobAdsId()?.get(0)?.native ?: activity.getString(R.string.native_ad_unit_id)
            )
            // Stored before loadNativeAds runs, because that method reads the ad back out of the
            // map by position.
            builder.forNativeAd { unifiedNativeAd ->
                nativeAdsByPosition[position] = unifiedNativeAd
                loadNativeAds(rootLayout, position)
            }

            // Video creatives start muted.
            val videoOptions = VideoOptions.Builder()
                .setStartMuted(true)
                .build()

            val nativeAdOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
            builder.withNativeAdOptions(nativeAdOptions)

            val adLoader = builder.withAdListener(object : AdListener() {
                // On failure the slot falls back to a random custom ad, or is hidden when no
                // custom list exists.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    nativeCustom(rootLayout)
                }
            }).build()
            adLoader.loadAd(AdRequest.Builder().build())
        }
    }


    /**
     * Public entry point for filling a slot. Without network or settings, the layout is hidden.
     * Type "1" with null IDs, "3" without a custom list, or any type other than 1, 3 and 4 matches
     * no branch, so the layout is left unchanged.
     */
    fun nativeAds(layout: FrameLayout, position: Int) {
        if (appInfo != null && NetworkUtils.isNetworkAvailable(getActivity())) {
            // ads type: "1" AdMob, "3" custom ads, "4" no ads
            if (appInfo?.getAdsType() != null) {
                if (appInfo?.getAdsType() == "1"
                    && appInfo?.getAdmobAdsId() != null
                ) {
                    nativeAdmob(layout, position)
                } else if (appInfo?.getAdsType() == "3"
                    && appInfo?.getCustom() != null
                ) {
                    this.nativeCustom(layout)
                } else if (appInfo?.getAdsType() == "4") {
                    this.noAds(layout)
                }
            } else {
                this.noAds(layout)
            }
        } else {
            this.noAds(layout)
        }
    }


    @SuppressLint("InflateParams")
    fun nativeCustom(layout: FrameLayout) {
        // Picks a custom ad at random. With an empty list nothing is inflated and the layout is
        // left as it was.
        if (appInfo != null && appInfo?.getCustom() != null) {
            if (appInfo!!.getCustom()!!.size > 0) {
                val r = Random()
                // nextInt(size) returns 0 to size-1, so with 3 custom ads the index is 0, 1 or 2.
                val randomIndex = r.nextInt(appInfo!!.getCustom()!!.size)
                val inflater =
                    getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val contentView = inflater.inflate(R.layout.custom_native_ad, null)
                val customAd = appInfo!!.getCustom()!![randomIndex]
                val imgIcon = contentView.findViewById<ImageView>(R.id.img_icon)
                val application = AppMainApplication.getInstance()
                // Image URLs are built by concatenating the application's imageUrl, the adConfig
                // path and the ad's relative icon path. Glide is bound to the application instance
                // rather than the activity.
                Glide.with(application)
                    .load(AppMainApplication.imageUrl + AppMainApplication.adConfig + customAd.icon)
                    .into(imgIcon)


                val txtTitle = contentView.findViewById<TextView>(R.id.txtappname)
                txtTitle.text = customAd.title
                val txtBody = contentView.findViewById<TextView>(R.id.txtdescription)
                txtBody.text = customAd.bodyText

                val imageView = contentView.findViewById<ImageView>(R.id.img_big_img)

                val application1 = AppMainApplication.getInstance()
                Glide.with(application1)
                    .load(AppMainApplication.imageUrl + AppMainApplication.adConfig + customAd.images)
                    .into(imageView)
                val button = contentView.findViewById<Button>(R.id.btninstall)
                // The click handler opens the store listing for customAd's package.
                button.setOnClickListener { onCustomAdClick(this, customAd, it) }
                layout.removeAllViews()
                layout.addView(contentView)
            }
        } else {
            noAds(layout)
        }
    }

    private fun noAds(layout: FrameLayout) {
        // GONE removes the slot from the layout entirely. No branch in this class sets it back to
        // VISIBLE.
        layout.visibility = View.GONE
    }

    /**
     * Runs after the field initializers above, so preferenceClass is available when loadData reads
     * the stored settings.
     */
    init {
        this.activity = activity
        loadData()
    }


    fun getActivity(): Activity {
        return activity
    }

    /**
     * Replaces the activity used for later inflation, network checks and store intents. Settings
     * already loaded are not re-read.
     */
    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun getAppInfo(): AppInfo? {
        return appInfo
    }

    /**
     * Replaces the parsed settings used by later nativeAds and nativeCustom calls.
     */
    fun setAppInfo(appInfo: AppInfo?) {
        this.appInfo = appInfo
    }

    companion object {
        /** The custom native ad's install button. */
        @JvmStatic
        fun onCustomAdClick(ads: AdsNative, customAd: AppInfo2, view: View?) {
            // Tries the market: URI first. If no app handles it, the ActivityNotFoundException
            // leads to the same listing as a web URL. A failure of that second call is not caught
            // here.
            try {
                ads.activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + customAd.packageName)
                    )
                )

            } catch (e: ActivityNotFoundException) {
                ads.activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            "http://play.google.com/store/apps/details?id=" + customAd.packageName
                        )
                    )
                )
            }
        }
    }
}
