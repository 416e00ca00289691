/*
 * Lists the user's saved designs inside NewHomeActivity. onViewCreated loads a banner ad unless
 * the "isPurchase" preference is set, registers this fragment as the activity's posterListHost,
 * sets a toolbar with a back item, then calls loadDesigns. loadDesigns runs GetLocalSaveTemplate
 * on a background dispatcher and hands its result to a ResultObserver tied to the view lifecycle.
 * The binding exists only between onCreateView and onDestroyView, so every binding!! and
 * emptyState read must happen in that window.
 */
package app.background

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ResultObserver
import androidx.lifecycle.liveData
import app.binding.EmptyStateBinding
import app.binding.EmptyStateBinding2
import app.callbacks.DialogButtonClickListener
import app.callbacks.NoOpAdListener
import app.font.Triple
import app.font.NavItemHolder
import app.poster.PreferenceStore
import app.poster.db.TemplateDatabase
import app.viewmodel.GetLocalSaveTemplate
import app.viewmodel.TemplateViewModel
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.BGImageActivity
import com.evlenor.postermaker.activity.ui.NewHomeActivity
import com.evlenor.postermaker.activity.ui.StickerListActivity
import com.evlenor.postermaker.admanage.AdsBanner
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class MyDesignsFragment : Fragment(), NewHomeActivity.PosterListHost, EmptyStateHost {

    companion object {
        const val DEFAULT_SCOPE = 0
    }

    /**
     * Skips the reload while the activity reports itself destroyed or finishing, so a refresh that
     * arrives during teardown does no work.
     */
    override fun refreshData() {
        if ((activity?.isDestroyed) != true) {
            if (activity?.isFinishing != true)
                loadDesigns()
        }
    }

    /**
     * Throws once onDestroyView has cleared binding.
     */
    override val emptyState: EmptyStateBinding get() = binding!!.rvEmptyState

    private val viewModel: TemplateViewModel by sharedViewModel()
    val emptyStateData = Triple(R.drawable.no_data, R.string.no_data_found, R.string.NoDesigns)
    var binding: EmptyStateBinding2? = null

    private val adsBanner: AdsBanner by inject()
    private val preferences: PreferenceStore by inject()

    /**
     * Does nothing when the fragment has no context; the only button uses the cancel label and
     * dismisses the dialog.
     */
    fun showNoImageDialog() {
        context?.let {
            val builder: AlertDialog.Builder =
                AlertDialog.Builder(it, R.style.AlertDialogTheme)
            builder.setTitle(R.string.image_no)
            builder.setMessage(R.string.image_no_msg)
            builder.setCancelable(true)
            builder.setPositiveButton(R.string.cancel, DialogButtonClickListener.DEFAULT_CANCEL_ACTION)
            builder.show()
        }
    }

    fun loadDesigns() {
        val viewModel = viewModel // made here: a view model can't be created off the main thread
        // The block runs on Dispatchers.Default; observing with viewLifecycleOwner stops delivery
        // when the view is destroyed, and that getter throws if called while no view exists.
        liveData(Dispatchers.Default) { GetLocalSaveTemplate(viewModel)(this) }
            .observe(viewLifecycleOwner, ResultObserver(this@MyDesignsFragment, 7))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EmptyStateBinding2.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old views be collected while the fragment instance lives
        // on; the banner is released with them.
        binding = null
        adsBanner.destroyed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!preferences.getBoolean("isPurchase")) {
            adsBanner.mLoadBannerAds(
                binding!!.rlAd,
                context as NewHomeActivity,
                true,
                AdsBanner.Direction.TOP,
                NoOpAdListener()
            )
        }
        (activity as NewHomeActivity).posterListHost = this@MyDesignsFragment
        val navItemHolder = NavItemHolder()
        navItemHolder.primaryItem = NavItemHolder.NavItem.BACK

        (activity as NewHomeActivity).setToolbar(
            navItemHolder,
            (R.string.my_edit)
        )
        (activity as NewHomeActivity).setToolbarVisible(true)
        // Runs after the toolbar is set, once for each new view.
        loadDesigns()
    }

    override fun asFragment(): Fragment = this
    /**
     * This host has no background-image or sticker tab.
     */
    override val bgImageTab: BGImageActivity.ImageCallbacks? get() = null
    override val stickerTab: StickerListActivity.StickerCallbacks? get() = null

    /**
     * PageReassignJob copies templates through this database.
     */
    val db: TemplateDatabase by inject()
}
