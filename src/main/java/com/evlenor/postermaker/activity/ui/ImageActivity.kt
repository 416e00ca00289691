package com.evlenor.postermaker.activity.ui

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.background.ImagePickerFragment
import app.binding.BgImageBinding
import app.callbacks.ImageAdsListener
import app.callbacks.ImageCropResultHandler
import app.callbacks.ImageDialogClickListener
import app.callbacks.ImageOpenSettingsListener
import app.callbacks.ImageResultHandler
import app.callbacks.StateObserver
import app.font.CoverModel
import app.font.NavItemHolder
import app.poster.LoadingDialog2
import app.poster.PreferenceStore
import app.util2.AppUtils
import app.util2.NetworkStateLiveData
import app.util2.getScreenRect
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.evlenor.postermaker.admanage.AdsFullScreen
import com.evlenor.postermaker.R
import com.yalantis.ucrop.UCrop
import compat.ContextColors
import contract.StartForResultContract
import contract.StringInputContract
import contract.UriInputContract
import datasource.DataSource
import di.ScopeProvider
import executor.Executors
import kotlin.jvm.internal.Ref
import request.RequestFutureTarget
import request.RequestListener
import target.Target
import transport.backend.CctUploader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference

/**
 * Picks a background image, crops it to the ratio given in the "isRatio" extra, then opens
 * CreateLogoActivity.
 */
class ImageActivity : AppCompatActivity(), View.OnClickListener {

    private var binding: BgImageBinding? = null
    private var adsFullScreen: AdsFullScreen? = null
    private var profileUri: Uri? = null
    private var outputUri: Uri? = null
    private var progressDialog: AlertDialog? = null
    private var backStackCount: Int = 1
    private lateinit var connectionChecker: NetworkStateLiveData
    private val dialogHelper = LoadingDialog2()
    private val preferencesLazy: Lazy<PreferenceStore> =
        lazy {
            ScopeProvider.scopeOf(this).get(PreferenceStore::class, null, null)
        }
    /**
     * Defaults until init runs: a 1080x1080 cover, which gives a 1:1 crop.
     */
    private var ratio: String = "1:1"
    var aspectRatio: CoverModel =
        CoverModel("Instagram Photo", "ic_custom_thumb_11", 1080, 1080)
    private var hexColor: String = ""

    /**
     * Launchers are property initializers because registerForActivityResult must be called before
     * the activity reaches STARTED. They all run in declaration order, before onCreate.
     */
    private val pickImageLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        StartForResultContract()
    ) {}

    private var cameraLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        StartForResultContract(),
        ImageResultHandler(this, 0)
    )

    /**
     * Each crop writes to a new timestamped PNG in filesDir, so earlier crops are never
     * overwritten. A null outputUri launches nothing, and any exception is only logged.
     */
    fun startCrop(outputUri: Uri?) {
        try {
            val destinationFileName = "SampleCropImage" + System.currentTimeMillis() + ".png"
            var uCrop: Uri
            // From Android Q on, the destination is wrapped with setRequireOriginal to ask for the
            // unredacted original.
            uCrop = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.setRequireOriginal(
                    Uri.fromFile(
                        File(
                            this.filesDir,
                            destinationFileName
                        )
                    )
                )
            } else {
                Uri.fromFile(File(this.filesDir, destinationFileName))
            }


            val options = UCrop.Options()
            options.setToolbarColor(ContextColors.getColor(this, R.color.colorPrimary))
            // The crop frame follows the cover size, for example 1080x1350 gives a 4:5 frame.
            options.withAspectRatio(
                aspectRatio.width.toFloat(), aspectRatio.height
                    .toFloat()
            )

            if (outputUri != null) {
                val cropIntent: Intent = UCrop.of(outputUri, uCrop)
                    .withOptions(options)
                    .getIntent(this)
                cropLauncher.launch(cropIntent)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var cropLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        StartForResultContract(),
        ImageCropResultHandler(
            this
        )
    )

    private var permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        StringInputContract(),
        CctUploader(
            this
        )
    )

    private val documentLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(UriInputContract(), ImageResultHandler(this, 1))


    /**
     * Exceptions are swallowed so dismissing after the window is gone cannot crash.
     */
    private fun dismissLoading() {
        try {
            val dialog = dialogHelper.dialog
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun init() {
        // "isRatio" is required: a missing extra makes this cast throw and onCreate fails.
        aspectRatio = intent.getParcelableExtra<CoverModel>("isRatio") as CoverModel
        getScreenRect().width()
        getScreenRect().height()
    }


    /**
     * Shows a loading dialog, decodes imagePath to a Bitmap, saves it and opens the cropper on the
     * saved copy.
     */
    fun loadImageForCrop(imagePath: String) {

        dialogHelper.showLoading(this, this.resources.getString(R.string.loading))

        val requestBuilder = Glide.h(applicationContext)
            .b()
            .Y(imagePath)
            .M(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>,
                    dataSource: DataSource
                ) {
                    try {
                        // The dialog is dismissed before the file work starts, so it is gone even
                        // if saving throws.
                        dismissLoading()
                        // Always the same file name, so each load overwrites the previous copy.
                        val localFile = File(this@ImageActivity.filesDir, "localFileName.png")
                        val fileOutputStream = FileOutputStream(localFile)
                        // PNG is lossless, so the quality value 100 has no effect.
                        resource.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                        fileOutputStream.flush()
                        fileOutputStream.close()
                        try {
                            val destinationFileName = "SampleCropImage" + System.currentTimeMillis() + ".png"
                             var uCrop: Uri = Uri.fromFile(localFile)
                             var  destinationUri = Uri.fromFile(File(this@ImageActivity.filesDir, destinationFileName))

                            val options = UCrop.Options()
                            options.setToolbarColor(
                                ContextColors.getColor(
                                    applicationContext,
                                    R.color.colorPrimary
                                )
                            )
                            options.withAspectRatio(
                                aspectRatio.width.toFloat(), aspectRatio.height
                                    .toFloat()
                            )

                            val cropIntent: Intent = UCrop.of(uCrop, destinationUri)
                                .withOptions(options)
                                .getIntent(applicationContext)
                            cropLauncher.launch(cropIntent)

                        } catch (e: NullPointerException) {
                            e.printStackTrace()
                        }
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: Target<Bitmap>
                ) {
                }
            })

        // the same future target also serves as the request listener
        val futureTarget = RequestFutureTarget<Bitmap>()
        requestBuilder.S(
            futureTarget,
            futureTarget,
            requestBuilder,
            Executors.DIRECT_EXECUTOR
        )
    }

    /**
     * Back is swallowed while a full-screen ad holds the ad container. Every path that leaves the
     * activity first stores "app_name" and resets "ratio" to "3:4".
     */
    override fun onBackPressed() {

        backStackCount = supportFragmentManager.G()
        // With backStackCount at 1 the toolbar is hidden before the rest of the checks.
        if (backStackCount == 1) {
            if (binding!!.toolbar.visibility == View.VISIBLE) {
                binding!!.toolbar.visibility = View.GONE
            }
        }
        if (adsFullScreen != null && binding!!.adContainer.visibility == View.VISIBLE) {
            return
        }
        if (backStackCount != supportFragmentManager.G()) {
            if (supportFragmentManager.G() <= 1) {
                getAppPreferences().putString2(
                    "app_name",
                    packageName
                )
                getAppPreferences().putString2("ratio", "3:4")
                super.onBackPressed()
            } else {
                supportFragmentManager.U()
            }
        } else {
            getAppPreferences().putString2(
                "app_name",
                packageName
            )
            getAppPreferences().putString2("ratio", "3:4")
            super.onBackPressed()
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mainToolbarStartImg, R.id.mainToolbarEndImg -> {
                // The tag is set in updateToolbar before the image is made visible. A view without
                // a NavItem tag would make this cast throw.
                if (v.tag as NavItemHolder.NavItem == NavItemHolder.NavItem.BUTTON_BACK) {
                    onBackPressed()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BgImageBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        connectionChecker = NetworkStateLiveData(application)

        init()

        // Ads are set up only for non-purchasers. With adsFullScreen null, openCreateLogo starts
        // the next screen directly.
        if (!getAppPreferences().getBoolean("isPurchase")) {
            progressDialog = AppUtils.createLoadingDialog(this)
            adsFullScreen = AdsFullScreen(WeakReference(this), binding!!.adContainer)
            adsFullScreen?.getIsResult(false)
            adsFullScreen?.setCallBack(
                ImageAdsListener(
                    this
                )
            )
        }

        // The first fragment is tagged "Background" and is not added to the back stack.
        showFragment(ImagePickerFragment(), false)
        binding!!.startImage.setOnClickListener(this)
        binding!!.endImage.setOnClickListener(this)
        backStackCount = supportFragmentManager.G()
        // the observer keeps its last seen state in this holder
        connectionChecker.observe(
            this@ImageActivity,
            StateObserver(
                this@ImageActivity,
                Ref.ObjectRef(),
                0
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is dropped after super.onDestroy so no view is used afterwards.
        binding = null
        adsFullScreen?.destroyed()
        adsFullScreen = null
        // Dismissed here so the dialog window does not leak past the activity.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }

        try {
            Thread(
                androidx.activity.c_2(
                    this,
                    5
                )
            )
                .start()
            Glide.d(this).c()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        System.runFinalization()
        Runtime.getRuntime().gc()
        System.gc()
    }


    fun openCreateLogo() {
        val intent = Intent(this, CreateLogoActivity::class.java)
        // "profile" is the empty string when no image was chosen.
        profileUri?.let {
            intent.putExtra("profile", it.toString())
        } ?: run {
            intent.putExtra("profile", "")
        }
        intent.putExtra("ratio", ratio)
        intent.putExtra("hex", hexColor)
        intent.putExtra("loadUserFrame", true)
        if (adsFullScreen != null) {
            // The ad is shown only when getCounter() returns 2, and the counter is then set back
            // to 0. The ad path passes the intent even when profileUri is null.
            if (adsFullScreen?.getCounter() == 2) {
                if (progressDialog != null) {
                    progressDialog?.show()
                }
                adsFullScreen?.showFullAd(intent)
                adsFullScreen?.setCounter(0)
            } else {
                adsFullScreen?.setCounter()
                // Without a chosen image nothing is started on the non-ad paths.
                if (profileUri != null) {
                    startActivity(intent)
                }
            }
        } else {
            if (profileUri != null) {
                startActivity(intent)
            }
        }
    }

    fun showPermissionDialog() {
        AlertDialog.Builder(
            this,
            R.style.AlertDialogTheme
        ).apply {
            setTitle("Need Permissions")
            setMessage("This app needs permission to use this feature. You can grant them in app settings.")
            c("GOTO SETTINGS", ImageOpenSettingsListener(this@ImageActivity))
            b("Cancel", ImageDialogClickListener.IMAGE_CANCEL_ACTION)
            e()
        }
    }


    /**
     * Each side image is shown only when its item exists, and the item is stored as the tag read
     * by onClick. The toolbar is made visible on every call.
     */
    private fun updateToolbar(navItems: NavItemHolder, title: String) {
        binding!!.titleText.text = title
        if (navItems.primaryItem != null) {
            binding!!.startImage.tag = navItems.primaryItem
            binding!!.startImage.setImageResource(navItems.primaryItem!!.iconRes)
            binding!!.startImage.visibility = View.VISIBLE
        } else {
            binding!!.startImage.visibility = View.GONE
        }
        if (navItems.secondaryItem != null) {
            binding!!.endImage.tag = navItems.secondaryItem
            binding!!.endImage.setImageResource(navItems.secondaryItem!!.iconRes)
            binding!!.endImage.visibility = View.VISIBLE
        } else {
            binding!!.endImage.visibility = View.GONE
        }
        if (binding!!.toolbar.visibility != View.VISIBLE) {
            binding!!.toolbar.visibility = View.VISIBLE
        }
    }

    /**
     * Resolves the string resource id before updating the toolbar.
     */
    fun setOutputUriPlaceholder(navItems: NavItemHolder, title: Int) {
        val title = getString(title)
        updateToolbar(navItems, title)
    }

    fun showFragment(fragment: Fragment, addToBackStack: Boolean) {
        binding!!.mainContainer.setBackgroundColor(
            ContextColors.getColor(
                this,
                R.color.pageBg
            )
        )

        val newTransaction: androidx.fragment.app.b_2

        if (!addToBackStack) {
            newTransaction = androidx.fragment.app.b_2(supportFragmentManager)
            newTransaction.e(
                R.id.mainContainer,
                fragment,
                "Background"
            )
        } else {
            // Looks up the fragment added with the "Background" tag, if any.
            val currentFrag = supportFragmentManager.F("Background")
            if (currentFrag != null) {
                val previousTransaction: androidx.fragment.app.b_2 = androidx.fragment.app.b_2(supportFragmentManager)
                previousTransaction.l(currentFrag)
            }
            newTransaction = androidx.fragment.app.b_2(supportFragmentManager)
            newTransaction.d(R.id.mainContainer, fragment, null, 1)
        }

        newTransaction.f = 4097

        if (addToBackStack) {
            newTransaction.c()
        }
        newTransaction.g()
    }

    /**
     * The store is fetched from the scope on first use and then reused.
     */
    private fun getAppPreferences(): PreferenceStore {
        return preferencesLazy.value
    }
}
