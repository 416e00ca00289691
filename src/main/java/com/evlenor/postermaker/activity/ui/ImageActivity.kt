/*
 * Hosts an image picker fragment under a custom toolbar and turns a gallery, camera or loaded
 * image into a uCrop session. The crop is locked to the aspect ratio of the CoverModel received
 * under "isRatio". The result then leads on to CreateLogoActivity with the profile URI, ratio and
 * hex color. All result launchers are registered as fields during construction, and their
 * callbacks are separate handler objects that receive this activity. When the "isPurchase"
 * preference is false, an ad helper is created, and openCreateLogo sometimes routes through a
 * full-screen ad.
 */
package com.evlenor.postermaker.activity.ui

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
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
import app.poster.LoadingDialog
import app.poster.PreferenceStore
import app.util2.AppUtils
import app.util2.NetworkStateLiveData
import app.util2.getScreenRect
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.evlenor.postermaker.admanage.AdsFullScreen
import com.evlenor.postermaker.R
import com.yalantis.ucrop.UCrop
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.DataSource
import org.koin.android.ext.android.inject
import kotlin.jvm.internal.Ref
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import transport.backend.CctUploader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference

class ImageActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Cleared in onDestroy and dereferenced with !! everywhere else, so it is only usable between
     * onCreate and onDestroy.
     */
    var binding: BgImageBinding? = null
    /**
     * Stays null for purchasers; openCreateLogo and onBackPressed branch on whether it exists.
     */
    var adsFullScreen: AdsFullScreen? = null
    @JvmField
    var profileUri: Uri? = null
    @JvmField
    var outputUri: Uri? = null
    var progressDialog: AlertDialog? = null
    /**
     * A snapshot of the fragment back stack size, refreshed at the start of each back press.
     */
    private var backStackCount: Int = 1
    private lateinit var connectionChecker: NetworkStateLiveData
    val dialogHelper = LoadingDialog()
    private val preferencesLazy: Lazy<PreferenceStore> = inject()
    @JvmField
    var ratio: String = "1:1"
    @JvmField
    var coverModel: CoverModel =
        CoverModel("Instagram Photo", "ic_custom_thumb_11", 1080, 1080)
    @JvmField
    var hexColor: String = ""

    @JvmField
    val settingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {}

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the activity reaches STARTED.
     */
    var cameraLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ImageResultHandler(this, 0) as ActivityResultCallback<ActivityResult>
    )

    /**
     * Launches uCrop from outputUri into a timestamped PNG in filesDir. Nothing is launched when
     * outputUri is null, and any exception is printed and swallowed.
     */
    fun startCrop(outputUri: Uri?) {
        try {
            val destinationFileName = "SampleCropImage" + System.currentTimeMillis() + ".png"
            var destinationUri: Uri
            // On Android Q and later the file URI is wrapped with MediaStore.setRequireOriginal.
            destinationUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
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
            options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
            // A cover of 1080 by 1350, for example, gives a 4:5 crop frame.
            options.withAspectRatio(
                coverModel.width.toFloat(), coverModel.height
                    .toFloat()
            )

            if (outputUri != null) {
                val cropIntent: Intent = UCrop.of(outputUri, destinationUri)
                    .withOptions(options)
                    .getIntent(this)
                cropLauncher.launch(cropIntent)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmField
    var cropLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ImageCropResultHandler(
            this
        ) as ActivityResultCallback<ActivityResult>
    )

    /**
     * GetContent delivers a nullable Uri, which is null when the user backs out.
     */
    var galleryLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.GetContent(),
        CctUploader(
            this
        ) as ActivityResultCallback<Uri?>
    )

    /**
     * TakePicture reports only success as a Boolean; the photo is written to the Uri given to
     * launch.
     */
    val takePictureLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture(), ImageResultHandler(this, 1) as ActivityResultCallback<Boolean>)


    /**
     * Does nothing when no loading dialog exists or it is already hidden; errors are printed, not
     * thrown.
     */
    fun dismissLoading() {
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
        // Precondition: the launching intent must carry a CoverModel under "isRatio", or this cast
        // throws.
        coverModel = intent.getParcelableExtra<CoverModel>("isRatio") as CoverModel
        getScreenRect().width()
        getScreenRect().height()
    }


    /**
     * Shows the loading dialog, has Glide decode the path into a bitmap, copies it to a local PNG
     * and opens uCrop on that copy. Both the success and failure callbacks dismiss the dialog.
     */
    fun loadImageForCrop(imagePath: String) {

        dialogHelper.showLoading(this, this.resources.getString(R.string.loading))

        val requestBuilder = Glide.with(applicationContext)
            .asBitmap()
            .load(imagePath)
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    try {
                        dismissLoading()
                        // The fixed name means each load overwrites the previous local copy.
                        val localFile = File(this@ImageActivity.filesDir, "localFileName.png")
                        // use closes the stream even if compress or flush throws.
                        FileOutputStream(localFile).use { fileOutputStream ->
                            resource.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                            fileOutputStream.flush()
                        }
                        try {
                            // The timestamp keeps each crop output in a separate file.
                            val destinationFileName = "SampleCropImage" + System.currentTimeMillis() + ".png"
                             var sourceUri: Uri = Uri.fromFile(localFile)
                             var  destinationUri = Uri.fromFile(File(this@ImageActivity.filesDir, destinationFileName))

                            val options = UCrop.Options()
                            options.setToolbarColor(
                                ContextCompat.getColor(
                                    applicationContext,
                                    R.color.colorPrimary
                                )
                            )
                            options.withAspectRatio(
                                coverModel.width.toFloat(), coverModel.height
                                    .toFloat()
                            )

                            val cropIntent: Intent = UCrop.of(sourceUri, destinationUri)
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
                    // Returning false lets Glide continue its normal delivery to the target.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // No crop is started on failure; the user is left on the current fragment.
                    dismissLoading()
                    return false
                }
            })

        // the same future target also serves as the request listener
        requestBuilder.submit()
    }

    override fun onBackPressed() {

        // When exactly one entry is stacked, the toolbar is hidden before leaving that level.
        backStackCount = supportFragmentManager.backStackEntryCount
        if (backStackCount == 1) {
            if (binding!!.toolbar.visibility == View.VISIBLE) {
                binding!!.toolbar.visibility = View.GONE
            }
        }
        // While an ad is being shown in adContainer, back presses are swallowed.
        if (adsFullScreen != null && binding!!.adContainer.visibility == View.VISIBLE) {
            return
        }
        if (backStackCount != supportFragmentManager.backStackEntryCount) {
            if (supportFragmentManager.backStackEntryCount <= 1) {
                // Records the package under "app_name" and resets "ratio" to "3:4" before default
                // back handling.
                getAppPreferences().putString(
                    "app_name",
                    packageName
                )
                getAppPreferences().putString("ratio", "3:4")
                super.onBackPressed()
            } else {
                supportFragmentManager.popBackStack()
            }
        } else {
            // Same preference writes as the other branch, followed by the default handling, which
            // pops a stacked fragment or finishes the activity.
            getAppPreferences().putString(
                "app_name",
                packageName
            )
            getAppPreferences().putString("ratio", "3:4")
            super.onBackPressed()
        }

    }

    /**
     * The toolbar icons carry their NavItem as a view tag, set by updateToolbar; only BACK
     * triggers an action.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mainToolbarStartImg, R.id.mainToolbarEndImg -> {
                if (v.tag as NavItemHolder.NavItem == NavItemHolder.NavItem.BACK) {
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

        // Runs after the binding exists, so coverModel is set before any fragment can start a
        // crop.
        init()

        // Purchasers get no ad helper or progress dialog, so both stay null.
        if (!getAppPreferences().getBoolean("isPurchase")) {
            progressDialog = AppUtils.createLoadingDialog(this)
            adsFullScreen = AdsFullScreen(WeakReference(this), binding!!.adContainer)
            adsFullScreen?.setIsResult(false)
            adsFullScreen?.setCallBack(
                ImageAdsListener(
                    this
                )
            )
        }

        // The picker becomes the base fragment, tagged "Background" and not added to the back
        // stack.
        showFragment(ImagePickerFragment(), false)
        binding!!.startImage.setOnClickListener(this)
        binding!!.endImage.setOnClickListener(this)
        backStackCount = supportFragmentManager.backStackEntryCount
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

    /**
     * Releases the binding and ad helper and dismisses a visible progress dialog. Glide's disk
     * cache is cleared on a new thread because Glide forbids doing that on the main thread, while
     * clearMemory must run on the main thread.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
        adsFullScreen?.destroyed()
        adsFullScreen = null
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }

        try {
            Thread { Glide.get(this).clearDiskCache() }
                .start()
            Glide.get(this).clearMemory()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        System.runFinalization()
        Runtime.getRuntime().gc()
        System.gc()
    }


    /**
     * With an ad helper present, a counter value of 2 shows the progress dialog, hands the intent
     * to showFullAd and resets the counter to 0. Any other value calls setCounter and starts the
     * activity directly. The direct start happens only when profileUri is set.
     */
    fun openCreateLogo() {
        val intent = Intent(this, CreateLogoActivity::class.java)
        profileUri?.let {
            intent.putExtra("profile", it.toString())
        } ?: run {
            intent.putExtra("profile", "")
        }
        intent.putExtra("ratio", ratio)
        intent.putExtra("hex", hexColor)
        intent.putExtra("loadUserFrame", true)
        if (adsFullScreen != null) {
            if (adsFullScreen?.counter == 2) {
                if (progressDialog != null) {
                    progressDialog?.show()
                }
                adsFullScreen?.showFullAd(intent)
                adsFullScreen?.counter = 0
            } else {
                adsFullScreen?.setCounter()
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
            // The positive button opens app settings through the listener; the negative button
            // uses a shared cancel action.
            setPositiveButton("GOTO SETTINGS", ImageOpenSettingsListener(this@ImageActivity))
            setNegativeButton("Cancel", ImageDialogClickListener.IMAGE_CANCEL_ACTION)
            show()
        }
    }


    /**
     * Each toolbar slot is shown with its icon and NavItem tag when an item is present, and hidden
     * otherwise. The toolbar is made visible afterwards, which undoes the hiding done in
     * onBackPressed.
     */
    fun updateToolbar(navItems: NavItemHolder, title: String) {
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

    fun updateToolbarWithResId(navItems: NavItemHolder, title: Int) {
        // Resolves the string resource, then delegates to updateToolbar.
        val title = getString(title)
        updateToolbar(navItems, title)
    }

    /**
     * Without back stack, the container's fragment is replaced by one tagged "Background". With
     * back stack, the "Background" fragment is first removed in its own committed transaction. The
     * new fragment is then added untagged and pushed, so a back press pops it.
     */
    fun showFragment(fragment: Fragment, addToBackStack: Boolean) {
        // The page background is set before either transaction, whichever mode is used.
        binding!!.mainContainer.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.pageBg
            )
        )

        val newTransaction: FragmentTransaction

        if (!addToBackStack) {
            newTransaction = supportFragmentManager.beginTransaction()
            newTransaction.replace(
                R.id.mainContainer,
                fragment,
                "Background"
            )
        } else {
            val currentFrag = supportFragmentManager.findFragmentByTag("Background")
            if (currentFrag != null) {
                val previousTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
                previousTransaction.remove(currentFrag)
                previousTransaction.commit()
            }
            newTransaction = supportFragmentManager.beginTransaction()
            newTransaction.add(R.id.mainContainer, fragment, null)
        }

        newTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)

        if (addToBackStack) {
            newTransaction.addToBackStack(null)
        }
        newTransaction.commit()
    }

    /**
     * The Koin-injected store is resolved on first use and reused afterwards.
     */
    private fun getAppPreferences(): PreferenceStore {
        return preferencesLazy.value
    }

    companion object {
        @JvmField
        val DEFAULT_CODE: Int = 0
    }
}
