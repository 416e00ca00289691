/*
 * Runs one photo search for the "key" argument inside ImageActivity and lists the results in a
 * two-column staggered grid. onViewCreated shows a loading dialog and creates a PhotoSearchPages
 * for the query. It links the endless scroll listener to loadMore, so reaching the end asks for
 * the next page. The growing photo list reaches the screen through SwitchObserver kind 5, and a
 * first-page failure message through PickerFragmentObserver kind 7. A tapped photo's regular URL
 * is passed to ImageActivity.loadImageForCrop.
 */
package app.background

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.EmptyStateBinding
import app.binding.SearchResultBinding
import app.callbacks.SwitchObserver
import app.font.NavItemHolder
import app.font.Triple
import app.listener.LoadMoreListener
import app.photopicker.ActivityClickHandler
import app.photopicker.PickerFragmentObserver
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.BGImageActivity
import com.evlenor.postermaker.activity.ui.ImageActivity
import com.evlenor.postermaker.activity.ui.StickerListActivity
import com.evlenor.postermaker.view.LoadingDialog

/**
 * ImageActivity's image search results for the "key" argument; a tapped photo goes to the crop
 * step, and no result shows the "emptyState" argument.
 */
class SearchResultsFragment : Fragment(), EmptyStateHost {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: SearchResultBinding
    lateinit var adapter: PhotoResultAdapter
    lateinit var mSearchQuery: String
    lateinit var emptyStateData: Triple
    var endlessScrollListener: EndlessScrollListener? = null
    var loadingDialog: LoadingDialog? = null

    /**
     * Read through EmptyStateHost. Because binding is lateinit, this throws if read before
     * onCreateView.
     */
    override val emptyState: EmptyStateBinding get() = binding.emptyState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchResultBinding.inflate(inflater, container)
        return binding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the listener and the dialog references are dropped. The lateinit binding stays
        // until the next onCreateView replaces it.
        endlessScrollListener = null
        loadingDialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as ImageActivity).updateToolbarWithResId(NavItemHolder().apply { primaryItem = NavItemHolder.NavItem.BACK }, R.string.search_results)
        binding.searchResultText.setOnClickListener(ActivityClickHandler(this, 5))

        loadingDialog = LoadingDialog.getInstance()
        childFragmentManager.beginTransaction().add(loadingDialog!!, "Fragment").commit()
        // Runs the add at once, so the loading dialog is attached before the search starts.
        childFragmentManager.executePendingTransactions()

        // Both arguments are required: a missing "key" or "emptyState" throws here.
        mSearchQuery = requireArguments().getString("key")!!
        emptyStateData = requireArguments().getParcelable("emptyState")!!

        val pages = PhotoSearchPages(mSearchQuery)
        // A photo without a regular URL does nothing when tapped.
        adapter = PhotoResultAdapter { photo -> photo.urls.regular?.let { (activity as ImageActivity).loadImageForCrop(it) } }
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // pages is captured by this listener and by the observers below, so it lives as long as
        // the view. loadMore does nothing until the first page has arrived and set the paged list.
        endlessScrollListener = EndlessScrollListener(layoutManager).apply { loadMoreListener = LoadMoreListener { pages.loadMore() } }
        binding.recyclerView.addOnScrollListener(endlessScrollListener!!)

        pages.photos.observe(viewLifecycleOwner, SwitchObserver(this, 5))
        pages.failure.observe(viewLifecycleOwner, PickerFragmentObserver(this, 7))
        // Loads the first page on an IO thread. The result is posted back to the main thread into
        // photos, or the error message into failure.
        pages.load()
    }

    override fun asFragment() = this
    override val stickerTab: StickerListActivity.StickerCallbacks? get() = null
    override val bgImageTab: BGImageActivity.ImageCallbacks? get() = null
}
