/*
 * Shows a paged sticker list inside StickerListActivity, with load-state header and footer rows
 * whose retry actions call the adapter's retry(). On view creation it sets the toolbar, hides the
 * empty-state container and wires the RecyclerView. It then either shows a dialog when UiUtils
 * reports an active VPN, or starts loading. Loading asks the Koin-provided StickerViewModel for
 * LiveData keyed by the app's signature hash and package name, and submits each emission to the
 * adapter. Any previous observation is removed first, so retries do not stack observers. The
 * fragment also routes clicks and permission checks to BGImageActivity and a bottom sheet.
 */
package app.background

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.LoadStateFooterAdapter
import app.adapter.StickerListAdapter2
import app.binding.EmptyStateBinding
import app.binding.EmptyStateBinding2
import app.font.NavItemHolder
import app.util2.UiUtils
import dialog.ChoiceDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.evlenor.postermaker.AppMainApplication
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.BGImageActivity
import com.evlenor.postermaker.activity.ui.StickerListActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.handlers.PermissionErrorHandler
import app.viewmodel.StickerViewModel

/**
 * As an EmptyStateHost it exposes itself via stickerTab and asFragment, and returns null for
 * bgImageTab.
 */
class StickerFragment : Fragment(), View.OnClickListener, EmptyStateHost,
    StickerListActivity.StickerCallbacks {

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! read in this class
     * relies on being inside that window.
     */
    var binding: EmptyStateBinding2? = null
    /**
     * Read with !! by both retry actions, so those actions must run only after onViewCreated has
     * created the adapter.
     */
    var stickerAdapter: StickerListAdapter2? = null

    // Not assigned anywhere in this fragment.
    private lateinit var mBottomSheetBehavior: BottomSheetBehavior<View>

    /**
     * Kept so loadStickers can detach observers from the previous LiveData before subscribing to a
     * new one.
     */
    private var stickersData: LiveData<*>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navItems = NavItemHolder()
        navItems.primaryItem = NavItemHolder.NavItem.BACK
        navItems.secondaryItem = NavItemHolder.NavItem.CART
        val activity = activity as StickerListActivity
        val title = activity.getString(com.evlenor.postermaker.R.string.sticker)
        activity.setToolbar(navItems, title)
        val emptyStateBinding = binding!!.rvEmptyState
        // INVISIBLE hides the empty-state container while keeping its space in the layout.
        emptyStateBinding.containerView!!.visibility = View.INVISIBLE
        val activity1 = this.activity as StickerListActivity
        // Created per view, so a recreated view gets a new adapter with no previously submitted
        // data.
        stickerAdapter = StickerListAdapter2(
            activity1
        )
        val stickerList = binding!!.recyclerView as RecyclerView
        stickerList.layoutManager = LinearLayoutManager(requireContext())
        (binding!!.recyclerView as RecyclerView).setHasFixedSize(true)
        (binding!!.recyclerView as RecyclerView).isNestedScrollingEnabled = false
        val stickerList2 = binding!!.recyclerView as RecyclerView
        val adapter = stickerAdapter!!
        // The header and footer are separate LoadStateFooterAdapter instances, each with its own
        // retry action; both end up calling stickerAdapter.retry().
        val headerRetry = StickerCategoryHeaderRetryAction(this)
        val header = LoadStateFooterAdapter(
            headerRetry
        )
        val footerRetry = StickerCategoryFooterRetryAction(this)
        // The list gets the combined adapter returned here rather than stickerAdapter itself; the
        // load-state rows are wrapped around the sticker items.
        stickerList2.adapter = adapter.withLoadStateHeaderAndFooter(
            header, LoadStateFooterAdapter(
                footerRetry
            )
        )
        // context!! is safe only because of the preceding null check in the same condition.
        if (context != null && UiUtils.isVpnActive(context!!)) {
            context?.let {
                // On an active VPN the stickers are never loaded for this view; cancelling the
                // dialog triggers the activity's back handling.
                UiUtils.showNotPrivateDialog(it) { dialog ->
                    dialog.setOnCancelListener {
                        requireActivity().onBackPressed()
                    }
                }
            }
        } else {
            // Reached only when there is no context or UiUtils reports no VPN.
            loadStickers()
        }
    }

    override val stickerTab: StickerListActivity.StickerCallbacks
        get() = this

    override val bgImageTab: BGImageActivity.ImageCallbacks?
        get() = null

    override fun asFragment(): Fragment {
        return this
    }

    private fun loadStickers() {
        // The first access to the lazy property creates the ViewModel.
        val stickerViewModel = viewModel.value

        val token = AppMainApplication.getInstance().signatureHash
        // The hash is trimmed when present. A null hash gives a null let-result, and toString() on
        // null yields the text "null", which is then passed on.
        val trimmedToken = token?.let { rawToken ->
            rawToken.trim()
        }.toString()

        // Skipped on the first call, when stickersData is still null; afterwards it drops the
        // earlier LiveData's observers registered for this view lifecycle.
        stickersData?.removeObservers(viewLifecycleOwner)
        // Throws if the fragment has no context at call time.
        val data = stickerViewModel.getStickers(trimmedToken, context!!.packageName)
        stickersData = data
        // The observer is tied to the view lifecycle, so it stops at onDestroyView; each emission
        // is submitted together with the fragment's own lifecycle.
        data.observe(
            viewLifecycleOwner
        ) { stickerItemList ->
            stickerAdapter!!.submitData(
                lifecycle,
                stickerItemList
            )
        }
    }

    /**
     * The code selects the follow-up once all permissions are granted: 101 launches the Unsplash
     * picker and 102 opens the colour ChoiceDialog. Any other code runs only the
     * permanently-denied check.
     */
    private fun checkPermissions(code: Int) {
        Dexter.withContext(requireContext())
            .withPermissions(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA"
            ).withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport?) {
                    if (multiplePermissionsReport != null) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            // The two code checks are independent ifs; at most one can match for a
                            // given code.
                            if (code == 101) {
                                (activity as BGImageActivity).launchUnsplashPicker()
                                hideBottomSheet()
                            }
                            if (code == 102) {
                                ChoiceDialog(
                                    requireActivity(),
                                    Color.GREEN,
                                    BackgroundColorListener(this@StickerFragment)
                                ).show()
                                hideBottomSheet()
                            }
                        }
                        // Evaluated regardless of the code or of the grant check above; it shows
                        // the activity's permission dialog.
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                            (activity as BGImageActivity).showPermissionDialog()
                        }
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    list: List<PermissionRequest>?,
                    permissionToken: PermissionToken?
                ) {
                    // Continues the request straight away without showing any rationale UI.
                    permissionToken?.continuePermissionRequest()
                }
            })
            .withErrorListener(PermissionErrorHandler(this, 12))
            .onSameThread()
            .check()
    }

    /**
     * Routes by view ID; a null view or an unlisted ID does nothing.
     */
    override fun onClick(view: View?) {
        val viewId = view?.id
        if (viewId == R.id.homeSearchLayout) {
            (activity as BGImageActivity).replaceFragment(
                SearchFragment(),
                true
            )
        } else if (viewId == R.id.homeHeaderNavBtn) {
            (activity as BGImageActivity).onBackPressed()
        } else if (viewId == R.id.homeHeaderImagePickerBtn) {
            // Only the picker button, plus the permission-driven and gallery/camera paths, hide
            // the sheet.
            hideBottomSheet()
        } else if (viewId == R.id.unsplashBtn) {
            // Unsplash and colour hide the sheet only after permissions are granted; gallery and
            // camera hide it right after asking the activity to request permissions.
            checkPermissions(101)
        } else if (viewId == R.id.colorBtn) {
            checkPermissions(102)
        } else if (viewId == R.id.galleryBtn) {
            (activity as BGImageActivity).requestGalleryPermissions()
            hideBottomSheet()
        } else if (viewId == R.id.cameraBtn) {
            (activity as BGImageActivity).requestCameraPermissions()
            hideBottomSheet()
        }
    }

    private fun hideBottomSheet() {
        mBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Calls super first, then loadStickers, which replaces the previous observation instead of
     * adding another.
     */
    override fun onRetry() {
        super.onRetry()
        // Starts a new observation; the earlier one is removed first.
        loadStickers()
    }

    /**
     * Throws NullPointerException if read after onDestroyView has cleared the binding.
     */
    override val emptyState: EmptyStateBinding get() = binding!!.rvEmptyState

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        binding = EmptyStateBinding2.inflate(layoutInflater, viewGroup)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding while the fragment instance itself may live on, for example on
        // the back stack.
        binding = null
    }

    /**
     * Declared at the end of the class but lazy, so it is only resolved on first access to value
     * in loadStickers.
     */
    val viewModel: Lazy<StickerViewModel> = viewModel()

    companion object {
        const val defaultCode = 0
    }
}
