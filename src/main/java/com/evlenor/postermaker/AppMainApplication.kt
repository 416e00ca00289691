/*
 * Sets up process-wide services at app start: OneSignal push, Koin injection with appModule,
 * Google Mobile Ads with test devices, and the Unsplash photo picker. It then takes Base64 strings
 * from the native "keys" library, decodes them as UTF-8 into companion fields that other code
 * reads statically, and records a Base64 SHA digest of the signing certificate. The companion's
 * init loads that library before any external function is called. The lateinit fields and
 * getInstance() are usable only after onCreate has assigned them.
 */
package com.evlenor.postermaker

import android.content.pm.PackageManager
import android.os.Build
import android.os.StrictMode
import android.util.Base64
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.onesignal.OneSignal
import core.AppGraph
import di.appModule
import android.content.Context
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.google.gson.annotations.SerializedName
import com.unsplash.pickerandroid.photopicker.UnsplashPhotoPicker
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class AppMainApplication : MultiDexApplication() {

    /**
     * Built from the application context on first access only, not during onCreate.
     */
    private val appGraph by lazy {
        AppGraph.create(applicationContext)
    }

    override fun onCreate() {
        super.onCreate()
        MultiDex.install(this)

        // OneSignal Initialization
        OneSignal.initWithContext(this)
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID")
        // Koin has to start before anything resolves dependencies from appModule, and calling
        // startKoin a second time in the same process throws.
        startKoin {
            androidContext(this@AppMainApplication)
            modules(appModule)
        }

        // The empty callback ignores the initialization status, and ad requests from the listed
        // device IDs are served as test ads.
        MobileAds.initialize(this) {}
        val testDeviceIds = listOf(
            "CB88F07ABE286133F2C089D67B1A8488",
            "D0A82A51BFA30008DCC725EA5497E820"
        )
        val configuration = RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
        MobileAds.setRequestConfiguration(configuration)

        // Both keys come from the native library and go straight to the picker's init.
        val accessKey = accessKey()
        val secretKey = secretKey()

        UnsplashPhotoPicker.init(this, accessKey, secretKey, 20)

        // getInstance() throws UninitializedPropertyAccessException if called before onCreate
        // reaches this assignment.
        mInstance = this

        // Replace the VM policy with one that has no checks enabled
        StrictMode.setVmPolicy(
            StrictMode.VmPolicy.Builder()
                .build()
        )

        val charset = Charsets.UTF_8
        val encodeBaseUrl = nativeBaseUrl()
        // Each pair here decodes a native Base64 string into UTF-8 text. Malformed input makes
        // Base64.decode throw IllegalArgumentException, which is not caught and ends onCreate.
        baseUrl =String((Base64.decode(encodeBaseUrl,Base64.DEFAULT)),charset)
        val encodeImageUrl = nativeImageUrl()
        imageUrl = String((Base64.decode(encodeImageUrl,Base64.DEFAULT)),charset)
        val encodeTempThumb = nativeTEMPTHUM()
        tempThumb =  String((Base64.decode(encodeTempThumb, Base64.DEFAULT)),charset)
        val encodeThumbFolder = nativeTEMPCAT()
        thumbFolder = String((Base64.decode(encodeThumbFolder, Base64.DEFAULT)),charset)
        // postThumb gets the same decoded string as tempThumb rather than a native value of its
        // own.
        postThumb = tempThumb
        val encodeBackgroundColor = nativeTEMPBG()
        tempBackgroundColor =  String((Base64.decode(encodeBackgroundColor, Base64.DEFAULT)),charset)
        val encodeAdConfig = nativeAD()
        adConfig =  String((Base64.decode(encodeAdConfig, Base64.DEFAULT)),charset)
        val encodeStickerList = nativeTEMPST()
        tempStickerList =  String((Base64.decode(encodeStickerList, Base64.DEFAULT)),charset)
        val encodeSticker = nativeTEMPSTICKER()
        tempSticker = String((Base64.decode(encodeSticker, Base64.DEFAULT)),charset)
        val encodeStickerThumb = nativeTHSTICKER()
        thSticker =String((Base64.decode(encodeStickerThumb, Base64.DEFAULT)),charset)
        val encodeBackground = nativeTEMPBACKGROUND()
        tempBackground =String((Base64.decode(encodeBackground, Base64.DEFAULT)),charset)
        val encodeBackgroundThumb = nativeTHBACKGROUND()
        thBackground =String((Base64.decode(encodeBackgroundThumb, Base64.DEFAULT)),charset)

        // Keep the Base64 SHA hash of the app's signing certificate
        try {
            // API 28 added signingInfo and GET_SIGNING_CERTIFICATES, while older releases offer
            // only GET_SIGNATURES.
            if (Build.VERSION.SDK_INT >= 28) {
                val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                for (signature in packageInfo.signingInfo!!.apkContentsSigners) {
                    val md = MessageDigest.getInstance("SHA")
                    md.update(signature.toByteArray())
                    // This is overwritten on each pass, so with several signers only the last
                    // signer's digest is kept. Base64.DEFAULT also ends the text with a newline.
                    signatureHash = String(Base64.encode(md.digest(), Base64.DEFAULT), charset)
                }
            } else {
                val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                for (signature in packageInfo.signatures!!) {
                    val md = MessageDigest.getInstance("SHA")
                    md.update(signature.toByteArray())
                    signatureHash = String(Base64.encode(md.digest(), Base64.DEFAULT), charset)
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // The exception is discarded, and signatureHash stays null if the lookup or digest
            // fails before it is set.
            e.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.toString()
        } catch (e: Exception) {
            e.toString()
        }
    }

    var signatureHash: String? = null

    /**
     * These are implemented in the native "keys" library loaded by the companion's init, and each
     * returns Base64 text that onCreate decodes.
     */
    private external fun secretKey(): String
    external fun nativeBaseUrl(): String
    private external fun nativeImageUrl(): String
    private external fun nativeTEMPTHUM(): String
    external fun nativeTEMPCAT(): String
    external fun nativeTEMPBG(): String
    private external fun nativeAD():String
    external fun nativeTEMPST():String
    private  external  fun nativeTEMPSTICKER():String
    private external fun nativeTHSTICKER():String
    private external fun nativeTEMPBACKGROUND(): String
    private external fun nativeTHBACKGROUND(): String
    private external fun accessKey():String
    external fun token1() :String

    companion object {
        /**
         * This holds the instance set in onCreate, and reading it earlier throws.
         */
        private lateinit var mInstance: AppMainApplication
        lateinit var baseUrl: String

        lateinit var imageUrl:String
        lateinit var tempBackgroundColor: String
        lateinit var tempThumb :String
        lateinit var adConfig:String
        lateinit var tempStickerList:String
        lateinit var tempSticker:String
        lateinit var  thSticker:String
        lateinit var tempBackground : String
        lateinit var thBackground :String
        lateinit var thumbFolder: String
        lateinit var postThumb: String

        @SerializedName("user_language")
        lateinit var languageNames: HashMap<String, String>
        /**
         * Kotlin runs companion init during the class's static initialization, so the library is
         * loaded before any instance exists or calls an external function.
         */
        init {
            // Maps language codes to the names shown for them.
            languageNames = hashMapOf("en" to  "English", "pt" to "Brazil", )
            System.loadLibrary("keys")
        }

        /**
         * Returns mInstance while holding a lock on the class object.
         */
        @Synchronized
        fun getInstance(): AppMainApplication {
            return synchronized(AppMainApplication::class.java) {
                mInstance
            }
        }

        /** The same instance as getInstance(), as other files name it. */
        val holder: Companion
            get() = this

        /**
         * Alias for getInstance(), with the same precondition that onCreate has run.
         */
        fun get(): AppMainApplication = getInstance()

        @JvmStatic
        fun getAppContext(): Context = getInstance().applicationContext
    }
}
