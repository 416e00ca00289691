/*
 * Shows the home screen: a header with search, navigation and purchase buttons, and one
 * RecyclerView that holds either a vertical list of paged categories or a two-column poster grid.
 * onCreateView builds the binding by hand, and onViewCreated styles the header, creates the
 * adapters and grid layout manager, asks for categories and starts observing template results. The
 * activity reaches refreshData through the posterListHost registration; refreshData empties both
 * adapters and requests templates again. Adapters, layout manager and binding exist only between
 * onViewCreated and onDestroyView, and the methods that use them with !! must run inside that
 * window.
 */
package app.background

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapter.HomeAdapter
import app.adapter.LoadStateFooterAdapter
import app.adapter2.TemplateAdapter
import app.binding.FragmentHomeBinding
import app.callbacks.CancelHandler
import app.font.Categories
import app.font.DataCategory
import app.poster.GridSpacingDecoration
import app.poster.LoadingDialog
import app.poster.PreferenceStore
import app.util2.UiUtils
import app.viewmodel.TemplateViewModel
import com.google.android.material.textview.MaterialTextView
import com.evlenor.postermaker.AppMainApplication
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.NewHomeActivity
import com.evlenor.postermaker.view.ViewShape
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : Fragment(), View.OnClickListener, NewHomeActivity.PosterListHost {
    /**
     * Created in onViewCreated with two spans, used only by the single-category grid in
     * showCategories, and nulled in onDestroyView.
     */
    private var gridLayoutManager: GridLayoutManager? = null
    private val loadingDialog = LoadingDialog()
    /**
     * Both adapters are created in onViewCreated and set to null in onDestroyView, so they are
     * non-null only while the view exists.
     */
    var posterGridAdapter: TemplateAdapter? = null
    internal var categoryAdapter: HomeAdapter? = null
    /**
     * Set in onCreateView once every required view is found; null before that and after
     * onDestroyView.
     */
    var binding: FragmentHomeBinding? = null

    val viewModel: TemplateViewModel by viewModel()
    val preferenceClass: PreferenceStore by inject()

    companion object {
        // Index of the category whose posters fill the grid in showCategories; also passed as the
        // position argument to the template observers.
        const val DEFAULT_POSITION = 0
    }

    /**
     * The activity calls this after the fragment registers as posterListHost. While the activity
     * is finishing or destroyed nothing happens; otherwise both adapters are emptied first, then
     * templates are requested again and observed on the view lifecycle.
     */
    override fun refreshData() {
        if (activity?.isDestroyed != true && activity?.isFinishing != true) {
            bindAdapterLifecycles()
            // A null signature hash makes the chain yield null, and toString turns that into the
            // text "null", which is then sent as the first argument.
            viewModel
                .getTemplate(
                    AppMainApplication.getInstance().signatureHash?.let { it.trim() }.toString(),
                    requireContext().packageName
                ).observe(viewLifecycleOwner, RefreshObserver(this@HomeFragment, DEFAULT_POSITION))
        }
    }

    /**
     * Chooses the layout by category count: two or more fill a vertical list through
     * categoryAdapter, exactly one fills a two-column grid with that category's posters, and zero
     * leaves the view unchanged. For example, 3 categories take the list path, while 1 category
     * takes the grid path using list[0].
     */
    fun showCategories(category: DataCategory) {
        val list = arrayListOf<Categories>()
        val data = category.getData()
        // Null data skips everything, so the progress bar keeps its current visibility.
        if (data != null) {
            for (item in data) {
                list.add(item)
            }
            if (list.size > 1) {
                binding!!.featuredRestaurantsRv.layoutManager =
                    LinearLayoutManager(requireContext())
                binding!!.featuredRestaurantsRv.setHasFixedSize(true)

                // Header and footer each get their own LoadStateFooterAdapter, both bound to a
                // category retry action, so a failed page load can be retried from either end of
                // the list.
                binding!!.featuredRestaurantsRv.adapter = categoryAdapter!!.withLoadStateHeaderAndFooter(
                    LoadStateFooterAdapter(HomeCategoryRefreshAction(this)),
                    LoadStateFooterAdapter(HomeCategoryRefreshAction(this))
                )
                binding!!.progressBar.visibility = View.GONE

                // The posters come in pages built from the copied category list; results arrive
                // through TemplateObserver with position 1.
                viewModel.getPosterPagingList(list.toList())
                    .observe(viewLifecycleOwner, TemplateObserver(this, 1))
            } else if (list.isNotEmpty()) {
                binding!!.featuredRestaurantsRv.layoutManager = gridLayoutManager!!
                binding!!.featuredRestaurantsRv.setHasFixedSize(true)
                binding!!.featuredRestaurantsRv.addItemDecoration(GridSpacingDecoration(2))

                // Unlike the list path, header and footer here get different retry actions.
                binding!!.featuredRestaurantsRv.adapter = posterGridAdapter!!.withLoadStateHeaderAndFooter(
                    LoadStateFooterAdapter(HomePosterGridHeaderRefreshAction(this)),
                    LoadStateFooterAdapter(HomePosterGridFooterRefreshAction(this))
                )
                gridLayoutManager!!.spanSizeLookup = SearchSpanLookup2(this)

                // Here the list has exactly one element, so DEFAULT_POSITION (0) selects that
                // single category.
                val posterList = list[DEFAULT_POSITION].poster.toList()

                binding!!.progressBar.visibility = View.GONE

                viewModel.getPosterMoreList(posterList).observe(
                    viewLifecycleOwner,
                    androidx.lifecycle.ResultObserver(this, 4)
                )
            }
        }
    }

    /**
     * Submits empty PagingData to both adapters, bound to the view lifecycle, so old items are
     * cleared before new data arrives. Both adapters must already exist, so calling this before
     * onViewCreated or after onDestroyView throws.
     */
    fun bindAdapterLifecycles() {
        categoryAdapter!!.submitData(
            viewLifecycleOwner.lifecycle,
            PagingData.empty()
        )
        posterGridAdapter!!.submitData(
            viewLifecycleOwner.lifecycle,
            PagingData.empty()
        )
    }

    /**
     * Routes header clicks by view id and ignores any other id; each branch casts the host to
     * NewHomeActivity.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.homeSearchLayout -> (activity as NewHomeActivity).showFragment(
                SearchFragment2(),
                true, true
            )
            R.id.homeHeaderInAppBtn -> (activity as NewHomeActivity).openPurchase()
            R.id.homeHeaderNavBtn -> (activity as NewHomeActivity).openNavigationDrawer()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        val rootView =
            inflater.inflate(
                R.layout.frag_home,
                viewGroup,
                false
            )
        // Id of the view being looked up; reported when it is missing from the layout
        var missingId = R.id.featuredRestaurantsRv
        // Each lookup first stores its id in missingId. If a view is missing, return@bind leaves
        // the block before the return below, so control falls through to the exception naming that
        // id. Some views are looked up only to require their presence and are not kept in the
        // binding.
        run bind@{
            val featuredRestaurantsRv =
                ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.featuredRestaurantsRv) ?: return@bind
            missingId = R.id.headertext
            ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.headertext) ?: return@bind
            missingId = R.id.homeHeaderContainer
            val homeHeaderContainer =
                ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.homeHeaderContainer) ?: return@bind
            missingId = R.id.homeHeaderContainer1
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.homeHeaderContainer1) ?: return@bind
            missingId = R.id.homeHeaderInAppBtn
            val homeHeaderInAppBtn =
                ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.homeHeaderInAppBtn) ?: return@bind
            missingId = R.id.homeHeaderNavBtn
            val homeHeaderNavBtn =
                ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.homeHeaderNavBtn) ?: return@bind
            missingId = R.id.homeHeaderNotificatonCircleView
            ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.homeHeaderNotificatonCircleView)
                ?: return@bind
            missingId = R.id.homeNewestClassesProgressBar
            val progressBar =
                ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.homeNewestClassesProgressBar)
                    ?: return@bind
            missingId = R.id.homeSearchLayout
            val homeSearchLayout =
                ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.homeSearchLayout) ?: return@bind
            missingId = R.id.homeStatusBar
            val homeStatusBar = ViewBindings.findChildViewById<View>(rootView, R.id.homeStatusBar) ?: return@bind
            missingId = R.id.searchLayout
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.searchLayout) ?: return@bind
            missingId = R.id.searchRv
            ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.searchRv) ?: return@bind
            missingId = R.id.topMenuRv
            val topMenuRv =
                ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.topMenuRv) ?: return@bind

            // The inflated root must be a LinearLayout, or this cast throws.
            val root = rootView as LinearLayout
            binding = FragmentHomeBinding(
                root,
                featuredRestaurantsRv,
                homeHeaderContainer,
                homeHeaderInAppBtn,
                homeHeaderNavBtn,
                progressBar,
                homeSearchLayout,
                homeStatusBar,
                topMenuRv
            )
            return root
        }
        // Reached only when a lookup failed. For example, if only searchRv is absent, the message
        // carries the full resource name of searchRv.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Drops the adapters, layout manager and binding so they do not outlive the view; the next
     * onViewCreated creates a new set.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        this.categoryAdapter = null
        this.posterGridAdapter = null
        this.gridLayoutManager = null
        this.binding = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The host must be NewHomeActivity, or this cast throws.
        val newHomeActivity = activity as NewHomeActivity
        // Rounded accent background for the header
        val homeHeaderContainer: View = binding!!.homeHeaderContainer
        val shape = ViewShape()
        shape.setView(homeHeaderContainer)
        val drawable = GradientDrawable()
        drawable.setShape(GradientDrawable.RECTANGLE)
        drawable.setColor(ContextCompat.getColor(homeHeaderContainer.context, R.color.dark_accent))
        shape.setViewBg(drawable)
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the corner radius is 20dp in pixels; at a
        // density of 2.0 that is 40 pixels.
        shape.setCurrentCorners(
            TypedValue.applyDimension(
                1, 20.0f,
                homeHeaderContainer.context.resources
                    .displayMetrics
            )
        )
        newHomeActivity.setStatusBarVisible(true)
        val toolbar = newHomeActivity.binding!!.mainToolbar
        // The activity toolbar is hidden only if it is currently visible.
        if (toolbar.visibility == View.VISIBLE) {
            val binding = newHomeActivity.binding!!
            binding.mainToolbar.visibility = View.GONE
        }
        (activity as NewHomeActivity).setBottomBarVisible(false)
        (activity as NewHomeActivity).setStatusBarVisible(false)
        // All three header buttons share onClick, which tells them apart by id.
        binding!!.homeSearchLayout.setOnClickListener(this)
        binding!!.homeHeaderNavBtn.setOnClickListener(this)
        binding!!.homeHeaderInAppBtn.setOnClickListener(this)
        (activity as NewHomeActivity).posterListHost = this
        binding!!.progressBar.visibility = View.GONE
        // Built before categories are requested below, because showCategories dereferences these
        // with !!.
        posterGridAdapter = TemplateAdapter(
            activity = (activity as NewHomeActivity),
            preferenceClass = preferenceClass
        )
        gridLayoutManager = GridLayoutManager(requireContext(), 2)
        categoryAdapter =
            HomeAdapter(
                activity = (activity as NewHomeActivity),
                preferenceClass,
                onPosterClick = PosterSelectedHandler(this)
            )
        val currentContext = context
        // Categories are requested here only when no VPN is active. With a VPN,
        // the dialog is shown instead, with CancelHandler as its callback.
        if (currentContext != null && UiUtils.isVpnActive(currentContext)) {
            val dialogContext = context
            if (dialogContext != null) {
                UiUtils.showNotPrivateDialog(dialogContext) { dialog ->
                    dialog.setOnCancelListener(CancelHandler(this, 3))
                }
            }
        } else {
            // The signature hash becomes text the same way as in refreshData.
            viewModel.getCategories(
                AppMainApplication.getInstance().signatureHash?.let { it.trim() }.toString(),
                requireContext().packageName
            )
        }
        // Registered after either branch of the VPN check, with the view lifecycle as owner.
        viewModel.templateLiveData.observe(
            viewLifecycleOwner,
            TemplateObserver(this, DEFAULT_POSITION)
        )
    }
}
