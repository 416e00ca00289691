/*
 * Lets the user pick a background image from a bundled drawable, the gallery, the camera or the
 * Unsplash picker, crops camera, gallery and Unsplash images with UCrop, and returns the choice to
 * the caller. The result is either a URI in the intent data or a colour string in the "hex" extra,
 * built by returnResult from the shared fields selectedUri and hexColor, which the launcher
 * handlers and loadImageFromId fill in. The crop aspect ratio comes from the "isRatio" extra read
 * in init and is applied the same way in startCrop and loadImageAndCrop. When the user has not
 * purchased, an AdsFullScreen instance can show a full-screen ad before the result is delivered.
 * Screens inside the activity are fragments placed in mainContainer, and the toolbar buttons and
 * back presses walk that back stack.
 */
package com.evlenor.postermaker.activity.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.unsplash.pickerandroid.photopicker.data.UnsplashPhoto
import com.unsplash.pickerandroid.photopicker.presentation.UnsplashPickerActivity
import com.evlenor.postermaker.R
import com.evlenor.postermaker.admanage.AdsFullScreen
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio
import app.binding.BgImageBinding
import app.background.BackgroundFragment
import app.callbacks.BGAdsListener
import app.callbacks.BGImageAlertObserver
import app.callbacks.BGImageCropResultHandler
import app.callbacks.BGImagePermissionHandler
import app.callbacks.BGImageResultHandler
import app.font.NavItemHolder
import app.poster.LoadingDialog
import app.poster.PreferenceStore
import app.util2.AppUtils
import app.util2.NetworkStateLiveData
import app.util2.getScreenRect
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import org.koin.android.ext.android.inject

/**
 * One OnClickListener serves both toolbar images, and the handler objects built below receive this
 * activity and work on its public fields.
 */
class BGImageActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Set in onCreate and nulled in onDestroy, so each binding!! here throws if it runs after
     * destruction.
     */
    var binding: BgImageBinding? = null
    /**
     * Created only when "isPurchase" is false, so null means no ads; onBackPressed and
     * returnResult both branch on this.
     */
    var adsFullScreen: AdsFullScreen?  =  null

    /**
     * When non-null, returnResult sends it as the intent data with an empty "hex" extra, and
     * hexColor is ignored.
     */
    @JvmField
    var selectedUri: Uri? = null
    /**
     * Expected as "W:H" with integer parts, e.g. "3:4" becomes withAspectRatio(3, 4); null or
     * empty offers the user eight preset ratios instead.
     */
    @JvmField
    var ratio: String? = null


    /**
     * Resolved lazily by Koin on first use; onBackPressed writes "app_name" and a "3:4" ratio into
     * it before leaving.
     */
    private val settings: PreferenceStore by inject()


    /**
     * Its result callback is empty, so returning from the launched screen changes nothing here.
     */
    @JvmField
    val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
    /**
     * Only a RESULT_OK result with at least one photo that has a regular URL goes on to download
     * and crop; any other result is ignored.
     */
    private var unsplashLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val photos: ArrayList<UnsplashPhoto>? =
                    result.data?.getParcelableArrayListExtra(UnsplashPickerActivity.EXTRA_PHOTOS)
                // Only the first photo is used, which matches the single-selection request in
                // launchUnsplashPicker.
                val photo = photos?.firstOrNull()
                if (photo != null) {
                    photo.urls.regular?.let { url -> loadImageAndCrop(url) }
                }
            }
        }

    // The handler keeps the cropped image with its ratio and clears hexColor before returning.
    @JvmField
    var cropLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), BGImageCropResultHandler(this) as ActivityResultCallback<ActivityResult>)
    /**
     * Kept in a field so the URI created inside the permission callback is still held after the
     * camera returns.
     */
    @JvmField
    var cameraUri: Uri? = null

    /**
     * GetContent delivers a null Uri when the user backs out, hence the nullable callback type.
     */
    private var pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent(), BGImagePermissionHandler(this) as ActivityResultCallback<Uri?>)

    /**
     * Each crop writes to a new file named with the current millisecond time, so earlier crops are
     * not overwritten; any exception, e.g. a ratio like "3x4" that fails to split or parse, is
     * printed and the crop is not started.
     */
    fun startCrop(uri: Uri?) {
            try {
                val fileName = "SampleCropImage" + System.currentTimeMillis() + ".png"
                // On API 29 and above the destination is passed through
                // MediaStore.setRequireOriginal; below that the plain file URI is used.
                val destinationUri: Uri = if (Build.VERSION.SDK_INT >= 29) {
                    MediaStore.setRequireOriginal(Uri.fromFile(File(filesDir, fileName)))
                } else {
                    Uri.fromFile(File(filesDir, fileName))
                }
                val options = UCrop.Options()
                options.setToolbarColor(ContextCompat.getColor(this@BGImageActivity, R.color.colorPrimary))
                if (ratio != null && !ratio!!.isEmpty()) {
                    val split = ratio!!.split(":")
                    // For "16:9" the split gives ["16", "9"], so the crop is locked to 16 by 9
                    // with no ratio choice.
                    options.withAspectRatio(split[0].toInt(), split[1].toInt())
                } else {
                    // The leading 0 makes the first entry, "1:1", the ratio selected when the
                    // cropper opens.
                    options.setAspectRatioOptions(
                        0,
                        AspectRatio("1:1", 1f, 1f),
                        AspectRatio("3:2", 3f, 2f),
                        AspectRatio("2:3", 2f, 3f),
                        AspectRatio("4:3", 4f, 3f),
                        AspectRatio("3:4", 3f, 4f),
                        AspectRatio("16:9", 16f, 9f),
                        AspectRatio("5:4", 5f, 4f),
                        AspectRatio("4:5", 4f, 5f)
                    )
                }
                // A null source skips the launch without any message to the user.
                if (uri != null) {
                    val cropIntent = UCrop.of(uri, destinationUri)
                        .withOptions(options)
                        .getIntent(this@BGImageActivity)
                    cropLauncher.launch(cropIntent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    /**
     * TakePicture reports only a Boolean success; the image itself lands at cameraUri, and the
     * handler is built with code 1.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture(), BGImageResultHandler(this, 1) as ActivityResultCallback<Boolean>)

    /**
     * Refreshed from the fragment manager in onCreate and at the start of every onBackPressed.
     */
    private var backStackCount = 1


    /**
     * Cleared in onDestroy so the listener is not held past this activity.
     */
    var actionListener: ImageCallbacks? = null

    private lateinit var connectionChecker: NetworkStateLiveData
    /**
     * One shared helper, shown by loadImageAndCrop and loadImageFromId and closed by
     * dismissProgress.
     */
    private val progressDialogHelper = LoadingDialog()


    private fun init() {
        getScreenRect().width()
        getScreenRect().height()
        // Absent extra gives null, which selects the preset ratio list when cropping.
        ratio = intent.getStringExtra("isRatio")
    }


    public override fun onBackPressed() {
        // The count is read here, and the branch below compares against this value.
        backStackCount = supportFragmentManager.backStackEntryCount
        // With exactly one back stack entry, the toolbar is hidden before the back press goes on.
        if (backStackCount == 1) {
            if (binding!!.toolbar.isVisible) {
                binding!!.toolbar.visibility = View.GONE
            }
        }
        // While an ad exists and its container is visible, back presses are swallowed, so the ad
        // cannot be left with back.
        if (adsFullScreen != null) {
            if (binding!!.adContainer.visibility == View.VISIBLE) {
                return
            }
        }

        // backStackCount was read from the same count at the top, so unless that count changed in
        // between, the else branch runs: settings are written and the activity goes back.
        if (backStackCount != supportFragmentManager.backStackEntryCount) {
            // With at most one entry left the activity itself goes back; otherwise only the top
            // fragment is popped.
            if (supportFragmentManager.backStackEntryCount <= 1) {
                settings.putString("app_name", packageName)
                settings.putString("ratio", "3:4")
                super.onBackPressed()
            } else {
                supportFragmentManager.popBackStack()
            }
        } else {
            settings.putString("app_name", packageName)
            settings.putString("ratio", "3:4")
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mainToolbarStartImg, R.id.mainToolbarEndImg -> {
                // The tag is set by updateToolbar; a view reaching this branch without a NavItem
                // tag throws ClassCastException here.
                val icon = v.tag as NavItemHolder.NavItem
                // Ordinal 0 is treated as the back icon, so this depends on the declaration order
                // of NavItemHolder.NavItem. Reordering that enum changes which icon closes the
                // screen.
                when (icon.ordinal) {
                    0 -> onBackPressed()

                    else -> {}
                }
            }

            else -> {}
        }
    }

    /**
     * Binding is inflated before anything else because init, the ad setup and replaceFragment all
     * dereference it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BgImageBinding.inflate(getLayoutInflater())
        setContentView(binding!!.getRoot())

        val application2 = application
        connectionChecker = NetworkStateLiveData(application2)

        init()
        if (!settings.getBoolean("isPurchase")) {
            // The loading dialog is created only on this non-purchase path, which is why
            // returnResult checks it for null.
            loadingDialog = AppUtils.createLoadingDialog(this)

            adsFullScreen = AdsFullScreen(WeakReference<Activity>(this), binding!!.adContainer)
            // Starts in non-result mode; returnResult switches it to true just before showing a
            // full ad with the result intent.
            adsFullScreen!!.setIsResult(false)

            if (adsFullScreen != null) {
                adsFullScreen!!.setCallBack(BGAdsListener(this))
            }
        }

        val fragment: Fragment = BackgroundFragment()
        // false means the fragment replaces the container content under the tag
        // "BackgroundForResult" and is not added to the back stack.
        replaceFragment(fragment, false)

        binding!!.startImage.setOnClickListener(this)
        binding!!.endImage.setOnClickListener(this)
        // The first transaction is not on the back stack, so this records the count before any
        // fragment is pushed.
        backStackCount = supportFragmentManager.backStackEntryCount

        // One empty holder for an AlertDialog is created here and given to the observer, so every
        // network-state change reaches the same holder.
        connectionChecker.observe(this, BGImageAlertObserver(this, Ref.ObjectRef<AlertDialog?>()))
    }


    /**
     * onBack has an empty default body, so implementers override it only if they need it.
     */
    interface ImageCallbacks {
        fun onBack() {}
    }

    /**
     * Releases the binding, listener, ad and dialog, then clears Glide caches and asks the runtime
     * to collect garbage.
     */
    override fun onDestroy() {
        super.onDestroy()
        actionListener = null
        binding = null
        if (adsFullScreen != null) {
            adsFullScreen!!.destroyed()
        }
        adsFullScreen = null
        // Dismissing a dialog that is still showing avoids leaking its window when the activity
        // goes away.
        if (loadingDialog != null && loadingDialog!!.isShowing) loadingDialog!!.dismiss()

        try {
            // Glide's clearDiskCache must run off the main thread, hence the new Thread, while
            // clearMemory below must run on the main thread.
            Thread { Glide.get(this).clearDiskCache() }.start()
            Glide.get(this).clearMemory()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // These calls are only requests; the runtime may run finalization and collection later or
        // not at all.
        System.runFinalization()
        Runtime.getRuntime().gc()
        System.gc()
    }

    /**
     * Any exception while closing the dialog is printed and swallowed, so callers never fail on
     * it.
     */
    fun dismissProgress() {
        try {
            val progressDialog = progressDialogHelper.dialog
            if (progressDialog != null && progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Sent as the "hex" extra only when selectedUri is null; loadImageFromId resets it to empty.
     */
    @JvmField
    var hexColor = ""
    /**
     * Shows the loading dialog, downloads the URL as a bitmap through Glide with no view target,
     * writes it to a PNG in filesDir and opens UCrop on that file; a failed download only closes
     * the dialog.
     */
    fun loadImageAndCrop(imageUrl: String) {
        progressDialogHelper.showLoading(this, resources.getString(R.string.loading) )
        Glide.with(applicationContext)
            .asBitmap()
            .load(imageUrl)
            .listener(object : RequestListener<Bitmap> {
                // Returning false lets Glide carry on with its normal failure handling after the
                // dialog is closed.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    dismissProgress()
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    try {
                        dismissProgress()
                        // This fixed name is also written by loadImageFromId, so each download
                        // replaces the previous local copy.
                        val localFile =
                            File(filesDir, "localFileName.png")
                        val fos = FileOutputStream(localFile)
                        // PNG is lossless, so the quality value 100 has no effect on the output.
                        resource.compress(Bitmap.CompressFormat.PNG, 100, fos)
                        fos.flush()
                        fos.close()

                        try {
                            val sourceUri = Uri.fromFile(localFile)
                            val destinationUri =
                                Uri.fromFile(File(filesDir,
                                    "SampleCropImage" + System.currentTimeMillis() + ".png"))
                            val options = UCrop.Options()
                            options.setToolbarColor(
                                ContextCompat.getColor(
                                    applicationContext,
                                    R.color.colorPrimary
                                )

                            )
                            // Same ratio rule as startCrop: "4:5" locks the crop to 4 by 5, while
                            // null or empty shows the preset list.
                            if (ratio != null && !ratio!!.isEmpty()) {
                                val split = ratio!!.split(":")
                                options.withAspectRatio(split[0].toInt(), split[1].toInt())
                            } else {

                                options.setAspectRatioOptions(
                                    0,
                                    AspectRatio("1:1", 1f, 1f),
                                    AspectRatio("3:2", 3f, 2f),
                                    AspectRatio("2:3", 2f, 3f),
                                    AspectRatio("4:3", 4f, 3f),
                                    AspectRatio("3:4", 3f, 4f),
                                    AspectRatio("16:9", 16f, 9f),
                                    AspectRatio("5:4", 5f, 4f),
                                    AspectRatio("4:5", 4f, 5f)

                                )
                            }



                            val cropIntent = UCrop.of(sourceUri, destinationUri)
                                .withOptions(options)
                                .getIntent(this@BGImageActivity)
                            // The cropped result comes back through cropLauncher, the same path
                            // used by startCrop.
                            cropLauncher.launch(cropIntent)
                        } catch (e: NullPointerException) {
                            e.printStackTrace()
                        }
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    // false lets Glide still hand the bitmap to its target after this listener
                    // runs.
                    return false
                }
            }).submit()
    }


    /**
     * Asks for storage and camera permissions at once; only when all are granted is a temp JPEG
     * created and the camera launched, and a permanent denial of any of them opens the settings
     * prompt.
     */
    fun requestCameraPermissions() {
        Dexter.withContext(this)
            .withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    report?.let {
                        if (it.areAllPermissionsGranted()) {
                            // createTempFile inserts a generated part between "temp" and ".jpg",
                            // so each capture gets a new file in cacheDir.
                            val tempFile = File.createTempFile(
                                "temp", ".jpg", cacheDir
                            )

                            // The authority is the package name plus ".provider" and has to match
                            // a FileProvider declared for this app, or getUriForFile throws.
                            cameraUri = FileProvider.getUriForFile(
                                applicationContext,
                                applicationContext.packageName + ".provider",
                                tempFile
                            )

                            cameraLauncher.launch(cameraUri!!)
                        }
                        if (it.isAnyPermissionPermanentlyDenied) {
                            showPermissionDialog()
                        }
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    // Continuing the token shows the system permission dialog again without a
                    // custom rationale.
                    token?.continuePermissionRequest()
                }
            }).withErrorListener { error ->
                Toast.makeText(applicationContext, error.toString(), Toast.LENGTH_SHORT).show()
            }.onSameThread().check()
    }

    /**
     * From API 33 the content picker is launched directly with no permission request; below that,
     * all three permissions must be granted before it opens.
     */
    fun requestGalleryPermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            pickImageLauncher.launch("image/*")
            return
        }
        Dexter.withContext(this)
            .withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    report?.let {
                        if (it.areAllPermissionsGranted()) {
                            pickImageLauncher.launch("image/*")
                        }
                        if (it.isAnyPermissionPermanentlyDenied) {
                            showPermissionDialog()
                        }
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    token?.continuePermissionRequest()
                }
            }).withErrorListener { error ->
                Toast.makeText(applicationContext, error.toString(), Toast.LENGTH_SHORT).show()
            }.onSameThread().check()
    }

    /**
     * With a URI, the result carries it and an empty "hex"; without one, data is null and "hex"
     * holds hexColor.
     */
    fun returnResult() {
        val resultIntent = Intent()
        if (selectedUri != null) {
            resultIntent.data=selectedUri;
            resultIntent.putExtra("hex","");
        } else {
            resultIntent.data=null;
            resultIntent.putExtra("hex", hexColor);
        }
        if (adsFullScreen != null) {
            // At counter 2 the result intent goes to showFullAd and the counter resets to 0
            // without finishing here; any other value calls setCounter and finishes at once.
            if (adsFullScreen!!.counter == 2) {
                // Shown only if it exists, which is the non-purchase path set up in onCreate.
                if (loadingDialog != null)  loadingDialog!!.show()
                adsFullScreen!!.setIsResult(true)
                adsFullScreen!!.showFullAd(resultIntent)
                adsFullScreen!!.counter = 0
            } else {
                adsFullScreen!!.setCounter()
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        } else {
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    /**
     * The positive button opens this app's system details page through a "package" URI built from
     * packageName.
     */
    fun showPermissionDialog() {
        val builder=AlertDialog.Builder(this, R.style.AlertDialogTheme)
        builder.setTitle("Need Permissions")
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.")
        builder.setPositiveButton("GOTO SETTINGS") { dialogInterface, _ ->
            dialogInterface.cancel()
            val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            settingsIntent.data = Uri.fromParts("package", packageName, null)
            startActivity(settingsIntent)
        }
        builder.setNegativeButton("Cancel") { dialogInterface, _ -> dialogInterface.cancel() }
        builder.show()
    }

    /**
     * A null item hides its button; a present item becomes both the view tag and its icon.
     */
    fun updateToolbar(toolbarOptions: NavItemHolder, title: String) {
        binding!!.titleText.setText(title)

        // A null item hides its button. A present item is stored as the view tag, which onClick
        // reads back as NavItemHolder.NavItem.
        if (Objects.nonNull(toolbarOptions.primaryItem)) {
            binding!!.startImage.tag=(toolbarOptions.primaryItem);
            binding!!.startImage.setImageResource(toolbarOptions.primaryItem!!.iconRes)
            binding!!.startImage.setVisibility(View.VISIBLE)
        } else {
            binding!!.startImage.visibility=View.GONE
        }

        if (Objects.nonNull(toolbarOptions.secondaryItem)) {
            binding!!.endImage.tag=(toolbarOptions.secondaryItem);
            binding!!.endImage.setImageResource(toolbarOptions.secondaryItem!!.iconRes)
            binding!!.endImage.setVisibility(View.VISIBLE)
        } else {
            binding!!.endImage.visibility=View.GONE
        }

        // If the toolbar is already visible nothing more is needed; otherwise it is made visible.
        if (binding!!.toolbar.isVisible) return
        binding!!.toolbar.visibility=View.VISIBLE
    }

    var loadingDialog: AlertDialog? = null

    /**
     * With isReplace false the container content is replaced under the tag "BackgroundForResult"
     * without a back stack entry; with true the tagged fragment is removed in its own commit and
     * the new fragment is added on top with a back stack entry.
     */
    fun replaceFragment(
        fragment: Fragment?, isReplace: Boolean,
    ) {
        // The page background colour is set again on every fragment change.
        binding!!.mainContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.pageBg))
        val transaction: FragmentTransaction

        if (!isReplace) {
            transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.mainContainer, fragment!!, "BackgroundForResult")
        } else {
            val existingFragment =
                supportFragmentManager.findFragmentByTag("BackgroundForResult")
            if (existingFragment != null) {
                // This removal is committed on its own and not added to the back stack, so popping
                // the later add does not bring the tagged fragment back.
                supportFragmentManager.beginTransaction().remove(existingFragment).commit()
            }
            transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.mainContainer, fragment!!)
        }

        // TRANSIT_NONE means the fragment change shows no transition animation.
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE)

        if (isReplace) transaction.addToBackStack(null)

        transaction.commit()
    }

    /**
     * Requests single selection; the result reaches unsplashLauncher, which uses only the first
     * photo.
     */
    fun launchUnsplashPicker() {
        val intent = Intent(applicationContext, UnsplashPickerActivity::class.java)
        intent.putExtra("EXTRA_IS_MULTIPLE", false)
        unsplashLauncher.launch(intent)
    }


    /**
     * Decodes the drawable and writes it as PNG on the IO dispatcher, then on the main thread
     * closes the loading dialog, sets selectedUri to the file and returns it without cropping.
     */
    fun loadImageFromId(drawableId: Int) {
        // Cleared first so returnResult sends an empty "hex" alongside the image.
        hexColor = ""
        progressDialogHelper.showLoading(this, resources.getString(R.string.loading) )

        // lifecycleScope cancels this coroutine if the activity is destroyed before the file is
        // written.
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                val file = withContext(Dispatchers.IO) {
                    val bitmap = BitmapFactory.decodeResource(resources, drawableId)
                    val outFile = File(filesDir, "localFileName.png")
                    FileOutputStream(outFile).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    outFile
                }
                dismissProgress()
                selectedUri = Uri.fromFile(file)
                returnResult()
            } catch (e: Exception) {
                // An invalid resource id throws inside the IO block and lands here, where it is
                // only printed.
                e.printStackTrace()
            }
        }
    }
    /**
     * Recursive Euclid: gcd(1080, 1920) goes to (1920, 1080), (1080, 840), (840, 240), (240, 120),
     * (120, 0) and returns 120, so 1080:1920 reduces to 9:16; gcd(0, 0) is 0.
     */
    fun gcd(a: Int, b: Int): Int {
        return if (b == 0) a else gcd(b, a % b)
    }

    /**
     * getString throws if the id is not a string resource, before the toolbar is touched.
     */
    fun updateToolbarById(toolbarOptions: NavItemHolder, id: Int) {
        val title = getString(id)
        updateToolbar(toolbarOptions, title)
    }

    companion object {
        @JvmField
        val DEFAULT_CODE: Int = 0
    }
}
