/*
 * Shows an interstitial before moving on to a next screen, choosing the ad from the config stored
 * as JSON under "ads_data" or, failing that, from the bundled AdMob unit ids. The caller sets the
 * listener and result mode, then calls showFullAd with the target intent. loadFullAd reloads the
 * config and either starts an AdMob load or reports success or error at once through
 * LoadingListener. displayAds then uses that state to show the loaded interstitial, to show a
 * randomly picked custom ad in frameLayout, or to go straight on. Dismissing the interstitial or
 * closing the custom ad ends in openNextActivity, which either finishes with a result or starts
 * the intent.
 */
package com.evlenor.postermaker.admanage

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
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.font.AdmobAdsId
import app.font.AppInfo
import app.font.AppInfo2
import app.font.AppResponse
import app.font.NetworkUtils
import app.poster.PreferenceStore
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.evlenor.postermaker.AppMainApplication
import com.evlenor.postermaker.R
import org.koin.java.KoinJavaComponent
import java.lang.ref.WeakReference
import java.util.Random

class AdsFullScreen {
    companion object {
        private const val TAG = "AdsFullScreen"

        /** The custom ad's install button: opens the app's store page. */
        @JvmStatic
        fun onInstallClick(ads: AdsFullScreen, adInfo: AppInfo2, view: View?) {
            // Open the store page, falling back to the web page
            try {
                // The market: scheme needs a store app; without one, startActivity throws
                // ActivityNotFoundException and the web URL is tried instead. Both branches need
                // the weak reference to still hold the activity.
                ads.activity.get()!!.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + adInfo.packageName)
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                ads.activity.get()!!.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + adInfo.packageName)
                    )
                )
            }
        }

        /** The custom ad's close button: hides the ad and goes on to the next screen. */
        @JvmStatic
        fun onCloseClick(ads: AdsFullScreen, view: View?) {
            // The safe call is needed because destroyed() sets frameLayout to null; the next
            // screen still opens in that case.
            ads.frameLayout?.visibility = View.GONE
            ads.openNextActivity()
        }
    }

    /**
     * Set only by a successful load. It is cleared on a failed load, once the ad is shown, and by
     * destroyed(); displayAds shows an interstitial only while this is non-null.
     */
    var mInterstitialAd: InterstitialAd? = null
    /**
     * Held weakly so this object does not keep a finished activity alive; every use goes through
     * get(), which may return null.
     */
    var activity: WeakReference<Activity>
    var loadingListener: LoadingListener? = null
    private val preferenceClass: PreferenceStore by KoinJavaComponent.inject(PreferenceStore::class.java)
    var counter = 2

    /**
     * The target for openNextActivity, set by showFullAd. When it is null after an interstitial is
     * dismissed, onRedirect is called instead.
     */
    var intent: Intent? = null
    /**
     * When true, openNextActivity returns the intent as RESULT_OK and finishes the activity
     * instead of starting it.
     */
    var isResult = false
    var frameLayout: FrameLayout? = null
    /**
     * Reloaded on every showFullAd, so displayAds acts on the config from the latest load.
     */
    var appInfo: AppInfo? = null



    /**
     * Loads the config at once, so appInfo is set before any show call; the second constructor
     * assigns frameLayout only after this runs.
     */
    constructor(activity: WeakReference<Activity>) {
        this.activity = activity
        loadData()
    }

    constructor(activity: WeakReference<Activity>, frameLayout: FrameLayout?) : this(activity) {
        this.frameLayout = frameLayout
    }

    private fun customAd() {

        // Needs both a host layout and a custom ad list; otherwise no custom ad is shown and the
        // next screen opens.
        if (frameLayout!=null && appInfo?.getCustom() != null) {
            val data = appInfo!!.getCustom()

            if (data != null && data.isNotEmpty()) {
                // The index is in 0 until size. An empty list goes straight on to the next screen.
                val randomIndex = Random().nextInt(data.size)

                val view = (activity.get()?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.custom_interstitial_ad1, null) as View

                val adInfo = data[randomIndex]

                val imgIcon = view.findViewById<View>(R.id.img_icon) as ImageView
                // Both image URLs join the app's image base, the ad config path and the ad's file
                // name with no separator in between.
                Glide.with(activity.get()!!)
                    .load(AppMainApplication.imageUrl + AppMainApplication.adConfig + adInfo.icon)
                    .into(imgIcon)
                val txtTitle = view.findViewById<View>(R.id.txtappname) as TextView
                txtTitle.text = adInfo.title

                val txtDescription = view.findViewById<View>(R.id.txtdescription) as TextView
                txtDescription.text = adInfo.bodyText

                val imgbigImg = view.findViewById<View>(R.id.img_big_img) as ImageView
                Glide.with(activity.get()!!)
                    .load(AppMainApplication.imageUrl + AppMainApplication.adConfig + adInfo.images)
                    .into(imgbigImg)

                val imgClose = view.findViewById<View>(R.id.btn_close) as ImageView
                val txtTimer = view.findViewById<View>(R.id.txt_timer) as TextView
                val rlTimer = view.findViewById<View>(R.id.rl_timer) as RelativeLayout
                // The close button is usable at once, because the timer row is hidden.
                imgClose.visibility = View.VISIBLE
                rlTimer.visibility = View.GONE

                val btninstall = view.findViewById<View>(R.id.btninstall) as Button

                btninstall.setOnClickListener { onInstallClick(this, adInfo, it) }

                // Clears earlier views so that repeated calls leave only one ad in the frame.
                frameLayout?.removeAllViews()
                frameLayout?.addView(view)
                frameLayout?.visibility = View.VISIBLE
                imgClose.setOnClickListener { onCloseClick(this, it) }
            } else {
                openNextActivity()
            }
        } else {
            openNextActivity()
        }
    }

    private fun loadAds() {
        val adRequest = AdRequest.Builder().build()

        activity.get()?.run {
            // Uses the interstitial id from the first AdmobAdsId entry, falling back to the
            // bundled id when any link of that chain is null; the "" + makes the result a String.
            InterstitialAd.load(this, "" + (appInfo?.getAdmobAdsId()?.get(0)?.interstitial
                ?: getString(R.string.interstitial_ad_unit_id)), adRequest, object : InterstitialAdLoadCallback() {
                // mInterstitialAd stays null after a failure, so a later displayAds goes straight
                // to the next screen.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    adError.code
                    mInterstitialAd = null
                    loadingListener?.onError()
                }

                // The full-screen callback is attached before onSuccess, so a dismissal is handled
                // even if the caller shows the ad from onSuccess.
                override fun onAdLoaded(interstialAd: InterstitialAd) {
                    mInterstitialAd = interstialAd
                    setListener()
                    loadingListener?.onSuccess()
                }
            })
        }
    }


    // Builds the default ad data from the bundled ad unit ids
    private fun defaultAdData(): AppInfo {
        val list = ArrayList<AdmobAdsId>()
        // If the activity is gone, the list stays empty and the AppInfo holds no ids; otherwise it
        // holds one entry.
        activity.get()?.resources?.run {
            val bannerAdKey = getString(R.string.banner_ad_unit_id)
            val interstitialAdKey = getString(R.string.interstitial_ad_unit_id)
            val nativeAdKey = getString(R.string.native_ad_unit_id)
            val rewardAd = getString(R.string.reward_ad_unit_id)
            AdmobAdsId(bannerAdKey, interstitialAdKey, nativeAdKey, rewardAd)
        }?.let {
            list.add(it)
        }
        return AppInfo(list)
    }

    private fun loadData() {
        // A null parse result or malformed JSON falls back to the bundled ids. A response with no
        // data entries leaves appInfo null, and then both loadFullAd and displayAds skip the ad.
        appInfo = try {
            val gson = Gson()
            val responseType =
                object : TypeToken<AppResponse?>() {}.type
            val appResponse: AppResponse? =
                gson.fromJson(preferenceClass.getString("ads_data"), responseType)
            if (appResponse != null) appResponse.data?.firstOrNull() else defaultAdData()
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            defaultAdData()
        }
    }

    private fun loadFullAd() {
        loadData()

        // A purchase, no network or no config all report success and hide the frame, so the caller
        // goes on without an ad.
        if (!preferenceClass.getBoolean("isPurchase") && NetworkUtils.isNetworkAvailable(activity.get()) && appInfo!=null) {
            // For type "1", onSuccess comes later from the load callback. For "3", the custom view
            // is built only at display time. Other types report an error.
            if (appInfo!!.getAdsType().equals("1") && appInfo!!.getAdmobAdsId() != null) {
                adMobAd()
            } else {
                if (appInfo!!.getAdsType().equals("3") && appInfo!!.getCustom() != null) {
                    loadingListener?.onSuccess()
                } else if (appInfo!!.getAdsType().equals("4")) {
                    loadingListener?.onSuccess()
                    noAds()
                } else {
                    loadingListener?.onError()
                }
            }
        } else {
            loadingListener?.onSuccess()
            noAds()
        }
    }

    private fun noAds()  {
        frameLayout?.visibility = View.GONE
    }

    /**
     * Detaching the callback means a later dismissal no longer opens the next screen; onCloseClick
     * tolerates the null frame.
     */
    fun destroyed() {
        if (mInterstitialAd != null) {
            mInterstitialAd?.fullScreenContentCallback = null
            mInterstitialAd = null
        }
        if (frameLayout != null) {
            frameLayout = null
        }
    }

    fun displayAds() {
        // Type "1" with no loaded interstitial opens the next screen at once. A type other than
        // "1", "3" or "4" neither shows an ad nor opens the next screen.
        if (!preferenceClass.getBoolean("isPurchase") && appInfo!=null && NetworkUtils.isNetworkAvailable(activity.get())) {
            if (appInfo!!.getAdsType().equals("1")
            ) {
                if (mInterstitialAd != null) {
                    activity.get()?.let {
                        // The next screen is not opened here but by the dismissal callback set in
                        // setListener.
                        mInterstitialAd?.show(it)
                    }
                } else {
                    if (appInfo!!.getAdsType().equals("3") && appInfo!!.getCustom() != null) {
                        customAd()
                        return
                    } else {
                        openNextActivity()
                    }
                }
            } else if (appInfo!!.getAdsType().equals("3")) {
                if (appInfo!!.getAdsType().equals("3") && appInfo!!.getCustom() != null) {
                    customAd()
                    return
                } else {
                    openNextActivity()
                }
            } else if (appInfo!!.getAdsType().equals("4")) {
                openNextActivity()
            }
        } else {
            openNextActivity()
        }
    }

    /**
     * Any exception from setResult, finish or startActivity is printed and shown as a short toast
     * instead of propagating.
     */
    fun openNextActivity() {
        try {
            if (isResult) {
                activity.get()?.setResult(Activity.RESULT_OK, intent)
                activity.get()?.finish()
            } else
                activity.get()?.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(activity.get(), "Error occurred! \n Try agin", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * The intent is stored before loading so that callbacks which open the next screen use it.
     */
    fun showFullAd(intent: Intent?) {
        this.intent = intent
        loadFullAd()
    }


    /**
     * Cycles counter through 1, 2 and 3. From the starting 2 the first call gives 3; the next call
     * resets it to 0 and increments it to 1, then 2, then 3 again.
     */
    fun setCounter() {
        if (counter > 2)
            counter = 0

        counter++
    }

    fun setIsResult(isResult: Boolean) {
        this.isResult = isResult
    }

    fun setCallBack(loadingListener: LoadingListener) {
        this.loadingListener = loadingListener
    }

    /**
     * onSuccess means displayAds may be called or no ad is needed, onError means the config gave
     * no usable ad, and onRedirect comes only when an interstitial is dismissed with no intent
     * set.
     */
    interface LoadingListener {
        fun onRedirect()
        fun onSuccess()
        fun onError()
    }

    private fun adMobAd(){
        loadAds()
    }

    private fun setListener(){
        // The !! holds because this runs only from onAdLoaded, right after mInterstitialAd is
        // assigned.
        mInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {

            override fun onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                if (intent != null) {
                    openNextActivity()
                } else {
                    loadingListener?.onRedirect()
                }
            }

            override fun onAdShowedFullScreenContent() {
                // Clearing the reference once the ad is shown keeps displayAds from showing the
                // same interstitial twice; another showFullAd is needed to load a new one.
                mInterstitialAd = null
            }
        }
    }
}
