/*
 * Shows a paged list of background thumbnails inside the host ImageActivity, along with a hideable
 * bottom sheet of image sources. onViewCreated does the setup. It loads a banner ad unless the
 * "isPurchase" preference is set, hides the host toolbar, and attaches this fragment as click
 * listener for the header and source buttons. It then fetches backgrounds from
 * BackgroundViewModel, unless UiUtils.isVpnActive reports true. onClick dispatches by view id, and
 * most source buttons go through Dexter permission checks whose listeners open pickers or dialogs
 * on the activity. The binding and sheet exist only between onCreateView and onDestroyView, and
 * the host is cast to ImageActivity throughout.
 */
package app.background

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.LoadStateFooterAdapter
import app.adapter.ThumbBgListAdapter
import app.binding.BackgroundFragmentBinding
import app.callbacks.ActivityTouchListener
import app.callbacks.DialogCancelListener
import app.callbacks.EmptyAdListener2
import app.callbacks.GalleryPermissionListener
import app.callbacks.ImageCropResultHandler
import app.callbacks.ImagePermissionListener
import app.callbacks.ImageResultHandler
import app.font.NavItemHolder
import app.handlers.PermissionErrorHandler
import dialog.ChoiceDialog
import app.photopicker.PickerFragmentObserver
import app.util2.UiUtils
import app.viewmodel.BackgroundViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.unsplash.pickerandroid.photopicker.presentation.UnsplashPickerActivity
import com.evlenor.postermaker.AppMainApplication
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.ImageActivity
import com.evlenor.postermaker.admanage.AdsBanner
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ImagePickerFragment : Fragment(), View.OnClickListener {
    /**
     * viewModel() only returns a Lazy, so the view model is created when .value is first read in
     * onViewCreated.
     */
    val backgroundViewModel: Lazy<BackgroundViewModel> = viewModel()
    private val preferences: app.poster.PreferenceStore by inject()
    private val adsBanner: AdsBanner by inject()
    /**
     * Holds the binding only between onCreateView and onDestroyView; the !! uses elsewhere throw
     * if reached outside that window.
     */
    var mBinding: BackgroundFragmentBinding? = null
    private var bottomSheet: BottomSheetBehavior<View>? = null
    var adapter: ThumbBgListAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The binding exposes its root through rootView, which becomes the fragment's view.
        mBinding = BackgroundFragmentBinding.inflate(inflater, container)
        return mBinding!!.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // References are dropped here so the destroyed view hierarchy is not kept alive by the
        // fragment, and the banner is told it is gone.
        bottomSheet = null
        mBinding = null
        adsBanner.destroyed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The banner is placed in rlAd only for users whose "isPurchase" flag is false.
        if (!preferences.getBoolean("isPurchase")) {
            adsBanner.mLoadBannerAds(
                mBinding!!.rlAd, context as ImageActivity, true,
                AdsBanner.Direction.BOTH, EmptyAdListener2(),
            )
        }
        var navItem = NavItemHolder()
        navItem.primaryItem = NavItemHolder.NavItem.BACK
        (activity as ImageActivity).updateToolbarWithResId(navItem, R.string.background)
        val imageActivity: ImageActivity = activity as ImageActivity
        val mainToolbar = imageActivity.binding!!.toolbar
        // The host toolbar is hidden while this screen is shown; this fragment never restores it.
        if (mainToolbar.visibility == View.VISIBLE) {
            imageActivity.binding!!.toolbar.visibility = View.GONE
        }

        bottomSheet = BottomSheetBehavior.from(mBinding!!.imageButtonContainer)
        // The sheet has to be hideable before STATE_HIDDEN is set, because BottomSheetBehavior
        // does not accept the hidden state for a non-hideable sheet.
        bottomSheet?.isHideable = true
        bottomSheet?.state = BottomSheetBehavior.STATE_HIDDEN
        mBinding!!.navButton.setOnClickListener(this)
        mBinding!!.searchButton.setOnClickListener(this)
        mBinding!!.imagePickerButton.setOnClickListener(this)
        mBinding!!.unsplashButton.setOnClickListener(this)
        mBinding!!.colorButton.setOnClickListener(this)
        mBinding!!.galleryButton.setOnClickListener(this)
        mBinding!!.cameraButton.setOnClickListener(this)
        // Touches on the thumbnail list are routed to ActivityTouchListener, which is given this
        // fragment and the code 2.
        mBinding!!.featuredRestaurantsRecycler.setOnTouchListener(ActivityTouchListener(this, 2))

        adapter = ThumbBgListAdapter(activity as ImageActivity)
        mBinding!!.featuredRestaurantsRecycler.setLayoutManager(LinearLayoutManager(requireContext()))
        // Wraps the paging adapter so load-state rows appear above and below the list, each with
        // its own refresh action bound to this fragment.
        mBinding!!.featuredRestaurantsRecycler.adapter = adapter!!.withLoadStateHeaderAndFooter(LoadStateFooterAdapter(BackgroundCategoryHeaderRefreshAction(this)),
           LoadStateFooterAdapter(BackgroundCategoryFooterRefreshAction(this)))


        val context = context
        // When the check is true, only the dialog is shown and backgrounds are never requested;
        // cancelling the dialog is handled by DialogCancelListener.
        if (context != null && UiUtils.isVpnActive(context)) {
            this.context?.let { dialogContext ->
                UiUtils.showNotPrivateDialog(dialogContext) {
                    it.setOnCancelListener(DialogCancelListener(this, 2))
                }
            }
        } else {
          // The signature hash is trimmed before it is sent. If it is null, the safe call yields
          // null and toString() passes the text "null". Observing with viewLifecycleOwner ends
          // delivery at onDestroyView.
          backgroundViewModel.value.getBackgrounds(
            AppMainApplication.getInstance().signatureHash?.let { it.trim() }.toString(),
          ).observe(viewLifecycleOwner, PickerFragmentObserver(this, 1))
        }
    }

    override fun onClick(view: View?) {
        // Ids that match none of the branches, including a null view, do nothing.
        when (view?.id) {
            R.id.homeHeaderNavBtn -> {
                (activity as ImageActivity).onBackPressed()
            }

            R.id.homeSearchLayout -> {
                val fragment = ImageSearchFragment()
                (activity as ImageActivity).showFragment(fragment, true)
            }

            R.id.homeHeaderImagePickerBtn -> {
                // Toggles the sheet: an expanded sheet is hidden, and any other state expands it.
                if (bottomSheet != null && bottomSheet!!.state == BottomSheetBehavior.STATE_EXPANDED) {
                    hideSheet()
                } else {
                    bottomSheet?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            R.id.galleryBtn -> {
                if (Build.VERSION.SDK_INT >= 33) (activity as ImageActivity).galleryLauncher.launch("image/*")
                else Dexter.withContext(activity as ImageActivity)
                    .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                    )
                    .withListener(GalleryPermissionListener(activity as ImageActivity))
                    .withErrorListener(ImageResultHandler(activity as ImageActivity, 2)).onSameThread().check()
                // The sheet is hidden right after the request starts, without waiting for the
                // permission result.
                hideSheet()
            }

            R.id.cameraBtn -> {
                // The camera path always asks for the same three permissions, whatever the API
                // level; ImagePermissionListener handles the result.
                Dexter.withContext(activity as ImageActivity)
                    .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                    )
                    .withListener(ImagePermissionListener(activity as ImageActivity))
                    .withErrorListener(ImageCropResultHandler(activity as ImageActivity)).onSameThread().check()
                hideSheet()
            }

            R.id.colorBtn -> {
                // Code 102 means the colour choice dialog once permissions are granted; code 101
                // below means the Unsplash picker.
                requestStoragePermissions(102)
            }

            R.id.unsplashBtn -> {
                requestStoragePermissions(101)
            }
        }
    }

    fun hideSheet() {
        // Acts only when the sheet is fully expanded, so collapsed, dragging or already hidden
        // sheets are left as they are.
        if (bottomSheet != null && bottomSheet!!.state == BottomSheetBehavior.STATE_EXPANDED && bottomSheet != null) {
            bottomSheet?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    private fun requestStoragePermissions(requestCode: Int) {
        // The request code is carried into PermissionResultListener, which picks the action from
        // it. Errors go to PermissionErrorHandler with code 10.
        Dexter.withContext(requireContext()).withPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        ).withListener(
          PermissionResultListener(
            requestCode,
            this
          )
        )
            .withErrorListener(PermissionErrorHandler(this, 10)).onSameThread().check()
    }

    /**
     * Turns a Dexter report into an action for the fragment's request code; codes other than 101
     * and 102 do nothing even when all permissions are granted.
     */
    class PermissionResultListener(
        private val requestCode: Int,
        private val owner: ImagePickerFragment
    ) : MultiplePermissionsListener {
        override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
            report?.let {
                if (it.areAllPermissionsGranted()) {
                    when (requestCode) {
                        101 -> {
                            with(owner.activity as ImageActivity) {
                                // The Unsplash picker is started through the activity's
                                // cameraLauncher, with EXTRA_IS_MULTIPLE false so a single photo
                                // is returned.
                                cameraLauncher.launch(
                                  Intent(applicationContext, UnsplashPickerActivity::class.java).apply {
                                    putExtra("EXTRA_IS_MULTIPLE", false)
                                  }
                                )
                            }
                            owner.hideSheet()
                        }

                        102 -> {
                            // Shows ChoiceDialog in the hosting activity with Color.GREEN and an
                            // ImagePickListener that reports back to this fragment.
                            ChoiceDialog(owner.requireActivity(), Color.GREEN, ImagePickListener(owner)).show()
                            owner.hideSheet()
                        }
                    }
                }

                // Checked independently of the grant branch, so a report with any permanent denial
                // makes the activity show its permission dialog.
                if (it.isAnyPermissionPermanentlyDenied) {
                    (owner.activity as ImageActivity).showPermissionDialog()
                }
            }
        }

        override fun onPermissionRationaleShouldBeShown(
            list: List<PermissionRequest?>?,
            permissionToken: PermissionToken?
        ) {
            // Continues the request straight away instead of showing a rationale first.
            permissionToken?.continuePermissionRequest()
        }
    }

    companion object {
        const val NO_ACTION = 0
    }
}
