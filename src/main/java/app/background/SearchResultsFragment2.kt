/*
 * Shows template search results inside NewHomeActivity. View setup sets the toolbar and attaches a
 * LoadingDialog as a child fragment. It then reads the query and empty-state data from the
 * arguments and runs GetSearch on the IO dispatcher through a liveData builder watched by
 * ResultObserver. The binding, adapter and dialog exist only between onCreateView and
 * onDestroyView. The recycler's scroll position is saved on pause and put back when view state is
 * restored. As an EmptyStateHost, the fragment reports no sticker or background tab.
 */
package app.background

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ResultObserver
import androidx.lifecycle.liveData
import app.adapter2.TemplateAdapter
import app.binding.EmptyStateBinding
import app.binding.SearchResultBinding
import app.font.NavItemHolder
import app.photopicker.NavigationClickHandler
import app.poster.PreferenceStore
import app.viewmodel.GetSearch
import app.viewmodel.TemplateViewModel
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.BGImageActivity
import com.evlenor.postermaker.activity.ui.NewHomeActivity
import com.evlenor.postermaker.activity.ui.StickerListActivity
import com.evlenor.postermaker.view.LoadingDialog
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SearchResultsFragment2 : androidx.fragment.app.Fragment(), EmptyStateHost {

  // shared with the hosting activity
  val viewModel: Lazy<TemplateViewModel> = sharedViewModel()

  /**
   * The PreferenceStore is resolved from Koin on first access, not at construction.
   */
  val prefs: Lazy<PreferenceStore> = lazy {
    getKoin().get<PreferenceStore>()
  }

  companion object
  {
    const val DEFAULT_STATE = 0
  }

  var binding : SearchResultBinding ? = null

  var adapter: TemplateAdapter? = null
  var mSearchQuery : String? = null
  lateinit var emptyStateData: app.font.Triple
  var loadingDialog: LoadingDialog? = null

  private var savedLayoutState : android.os.Parcelable? = null

  /**
   * Throws if read while no view exists, since binding is null then.
   */
  override val emptyState: EmptyStateBinding get() = binding!!.emptyState

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {

    binding = SearchResultBinding.inflate(inflater, container)

    return binding!!.rootView
  }

  override fun onDestroyView() {
    super.onDestroyView()

    // Dropping these references keeps the fragment from holding the destroyed view between view
    // lifetimes.
    adapter = null
    loadingDialog = null
    binding = null
  }

  override fun onPause()
  {
    // The layout state is captured here while the binding still exists, and onViewStateRestored
    // applies it when the view is rebuilt.
    savedLayoutState = binding!!.recyclerView.layoutManager?.onSaveInstanceState()
    super.onPause()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val itemHolder = NavItemHolder().apply {
      primaryItem = NavItemHolder.NavItem.BACK
      secondaryItem = NavItemHolder.NavItem.CART
    }
    (activity as NewHomeActivity).setToolbar(itemHolder, R.string.search_results)

    binding!!.searchResultText.setOnClickListener(NavigationClickHandler(this, 5))

    loadingDialog = LoadingDialog.getInstance()

    childFragmentManager.beginTransaction().apply {
      loadingDialog?.let { add(0, it, "Fragment") }
    }.commit()
    // The commit runs at once, so the dialog is attached before the search starts.
    childFragmentManager.executePendingTransactions()

    // read the search query and the empty state from the arguments
    mSearchQuery = requireArguments().getString("key")!!
    emptyStateData = requireArguments().getParcelable<app.font.Triple>("emptyState")!!

    // A stored "app_name" preference takes priority; without one the activity's package name is
    // used.
    val packageName = prefs.value.preferences.getString("app_name", null)
      ?: (activity as NewHomeActivity).packageName

    liveData(Dispatchers.IO) { GetSearch(viewModel.value, mSearchQuery!!, packageName)(this) }
      .observe(
        viewLifecycleOwner,
        ResultObserver(
          this,
          9,
        )
      )
  }

  override fun onViewStateRestored(savedInstanceState: Bundle?)
  {
    super.onViewStateRestored(savedInstanceState)
    // Nothing was saved before the first pause, so a fresh view keeps the layout manager's default
    // position.
    if (savedLayoutState != null) {
      binding!!.recyclerView.layoutManager?.onRestoreInstanceState(savedLayoutState)
    }
  }

  override fun asFragment() = this
  override val stickerTab: StickerListActivity.StickerCallbacks? get() = null
  override val bgImageTab: BGImageActivity.ImageCallbacks? get() = null
}
