/*
 * Shows a paged list of background images inside BGImageActivity, with a bottom sheet that offers
 * other background sources: an Unsplash picker, a solid colour, the gallery or the camera.
 * onViewCreated sets up the binding and loads banner ads unless the "isPurchase" preference is
 * set. It also hides the host toolbar, then either calls loadBackgrounds or, when a VPN is active,
 * shows a dialog whose cancel handler takes over. Clicks are routed through onClick by view id.
 * The picker and colour choices first go through requestPermissions, and its request code decides
 * the action once every permission is granted. The binding and the bottom sheet exist only between
 * onCreateView and onDestroyView, so each binding!! access assumes the view is alive.
 */
package app.background

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.evlenor.postermaker.AppMainApplication
import com.evlenor.postermaker.activity.ui.BGImageActivity
import com.evlenor.postermaker.activity.ui.StickerListActivity
import com.evlenor.postermaker.admanage.AdsBanner
import com.evlenor.postermaker.R
import app.adapter.BgImageListAdapter
import app.adapter.LoadStateFooterAdapter
import app.binding.BackgroundFragmentBinding
import app.binding.EmptyStateBinding
import app.callbacks.ActivityTouchListener
import app.callbacks.CancelHandler
import app.callbacks.EmptyAdListener
import dialog.ChoiceDialog
import app.font.NavItemHolder
import app.handlers.PermissionErrorHandler
import app.poster.PreferenceStore
import app.util2.UiUtils
import app.viewmodel.BackgroundViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as the empty-state host for BGImageActivity's image tab: it returns itself as bgImageTab,
 * null as stickerTab, and its own empty-state view.
 */
class BackgroundFragment : Fragment(), View.OnClickListener, EmptyStateHost, BGImageActivity.ImageCallbacks {

    private val preferences by inject<PreferenceStore>()
    val viewModel: BackgroundViewModel by viewModel()
    /**
     * Non-null only between onCreateView and onDestroyView; it is cleared there so the fragment
     * does not keep destroyed views.
     */
    var binding: BackgroundFragmentBinding? = null
    private val adsBanner by inject<AdsBanner>()
    /**
     * Set in onViewCreated and left public so retry actions built from this fragment can reach it.
     */
    var adapter: BgImageListAdapter ?= null
    /**
     * Created from bottomSheetView in onViewCreated and cleared in onDestroyView, which is why
     * hideSheet and onClick check it for null.
     */
    private var bottomSheet: BottomSheetBehavior<View> ?= null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BackgroundFragmentBinding.inflate(inflater, container)
        return binding!!.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        bottomSheet = null
        // Releases the banner ad together with the view it was loaded into.
        adsBanner.destroyed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ads load only when "isPurchase" is false; the context is cast to BGImageActivity, so the
        // fragment must be hosted there.
        if(!preferences.getBoolean("isPurchase")){
            adsBanner.mLoadBannerAds(binding!!.rlAd, context as BGImageActivity,
                true, AdsBanner.Direction.BOTH, EmptyAdListener())
        }
        // Back and cart items are set before the host toolbar is updated with the background
        // title.
        val navObj = NavItemHolder()
        navObj.primaryItem = NavItemHolder.NavItem.BACK
        navObj.secondaryItem = NavItemHolder.NavItem.CART

        (activity as BGImageActivity).updateToolbarById(navObj, R.string.background)
        if ((activity as BGImageActivity).binding!!.toolbar.isVisible) {
            (activity as BGImageActivity).binding!!.toolbar.gone()
        }
        // The empty-state view is hidden before any data has loaded.
        binding!!.rvEmptyState.containerView!!.invisible()
        bottomSheet = BottomSheetBehavior.from(binding!!.bottomSheetView)
        bottomSheet?.isHideable = true
        // The sheet can be hidden and starts hidden; the image picker button toggles it between
        // expanded and hidden.
        bottomSheet?.state = BottomSheetBehavior.STATE_HIDDEN
        binding!!.searchButton.setOnClickListener(this)
        binding!!.navButton.setOnClickListener(this)
        binding!!.imagePickerButton.setOnClickListener(this)
        binding!!.unsplashButton.setOnClickListener(this)
        binding!!.colorButton.setOnClickListener(this)
        binding!!.galleryButton.setOnClickListener(this)
        binding!!.cameraButton.setOnClickListener(this)
        binding!!.recycler.setOnTouchListener(ActivityTouchListener(this, 1))
        adapter =
            BgImageListAdapter((activity as BGImageActivity)
            )
        binding!!.recycler.layoutManager = LinearLayoutManager(requireContext())
        // Paging load state is shown both above and below the list, each with its own retry action
        // bound to this fragment.
        binding!!.recycler.adapter = adapter!!.withLoadStateHeaderAndFooter(
            LoadStateFooterAdapter(HeaderRetryAction(this)),
            LoadStateFooterAdapter(HeaderRetryAction(this))
        )
        // With a VPN, only the dialog is shown and its cancel handler (code 2) takes over;
        // loadBackgrounds runs here only when no VPN is active.
        if(context != null && UiUtils.isVpnActive(context!!)) {
            if (context != null) {
                UiUtils.showNotPrivateDialog(requireContext()) { dialog ->
                    dialog.setOnCancelListener(CancelHandler(this, 2))
                }
            }
        }
        else{
            loadBackgrounds()
        }
    }


    fun loadBackgrounds(){
        // Requests backgrounds keyed by the trimmed app signature hash; a null hash becomes the
        // text "null" through the string template. The observer is tied to viewLifecycleOwner, so
        // it stops with the view, and each call (including the one from onBack) registers a new
        // BackgroundObserver.
        viewModel.getBackgrounds("${AppMainApplication.getInstance().signatureHash?.trim()}").observe(viewLifecycleOwner, BackgroundObserver(this, 0))
    }

    companion object {
        const val NO_REQUEST = 0
    }

    /**
     * Asks for storage and camera permissions together. Once all are granted, code 101 opens the
     * Unsplash picker and code 102 opens a colour ChoiceDialog, and each then closes the sheet.
     * Any other code does nothing on grant.
     */
    private fun requestPermissions(code: Int) {
        Dexter.withContext(requireContext()).withPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
        ).withListener(object : MultiplePermissionsListener {
            override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                if (report == null) return
                if (report.areAllPermissionsGranted()) {
                    when(code){
                        101 ->{
                            (activity as BGImageActivity).launchUnsplashPicker()
                            hideSheet()
                        }

                        102 -> {
                            ChoiceDialog(requireActivity(), Color.GREEN, BackgroundColorListener(this@BackgroundFragment)).show()
                            hideSheet()

                        }
                    }
                }
                // Checked separately from the grant branch, so a report with any permanently
                // denied permission shows the activity's permission dialog.
                if (report.isAnyPermissionPermanentlyDenied()) {
                    (activity as BGImageActivity).showPermissionDialog()
                }
            }

            override fun onPermissionRationaleShouldBeShown(
                permissions: MutableList<PermissionRequest>?,
                token: PermissionToken?
            ) {
                // Continues the request without showing a rationale of its own.
                token?.continuePermissionRequest()
            }
        })
            .withErrorListener(PermissionErrorHandler(this, 9)
            ).onSameThread().check()
    }


    override fun onClick(v: View?) {
        when(v?.id){
            R.id.homeSearchLayout ->{
                (activity as BGImageActivity).replaceFragment(SearchFragment(), true)
            }

            R.id.homeHeaderNavBtn -> {
                (activity as BGImageActivity).onBackPressed()
            }
            R.id.homeHeaderImagePickerBtn -> {
                // Anything other than an expanded sheet is expanded; a null sheet is skipped by
                // the safe call. An expanded sheet is hidden.
                if(!(bottomSheet != null && bottomSheet!!.state == BottomSheetBehavior.STATE_EXPANDED)) {
                    bottomSheet?.state = BottomSheetBehavior.STATE_EXPANDED
                }
                else{
                    hideSheet()
                }
            }
            R.id.unsplashBtn -> {
                requestPermissions(101)
            }
            R.id.colorBtn -> {
                requestPermissions(102)
            }
            R.id.galleryBtn -> {
                (activity as BGImageActivity).requestGalleryPermissions()
                hideSheet()
            }
            R.id.cameraBtn -> {
                (activity as BGImageActivity).requestCameraPermissions()
                hideSheet()
            }
        }
    }

    fun hideSheet(){
        // Only an expanded sheet is hidden, so calls made in any other state change nothing.
        if(bottomSheet != null && bottomSheet!!.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    override fun asFragment(): Fragment {
        return this
    }

    override fun onBack() {
        super.onBack()
        // Coming back to this screen reloads the background list.
        loadBackgrounds()
    }

    override val stickerTab: StickerListActivity.StickerCallbacks? get() = null

    override val bgImageTab: BGImageActivity.ImageCallbacks? get() = this

    /**
     * Valid only while the view exists; binding!! throws after onDestroyView.
     */
    override val emptyState: EmptyStateBinding get() = binding!!.rvEmptyState
}
