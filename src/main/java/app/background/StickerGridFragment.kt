/*
 * Shows one sticker category, taken from the "background" argument, in a three-column grid inside
 * StickerListActivity. View setup titles the toolbar with the category name. It wraps
 * StickerAdapter with load-state header and footer adapters that retry through
 * StickerGridRetryAction, and installs ProductSpanSizeLookup for full-width rows. The category's
 * stickers go to StickerViewModel, and PickerFragmentObserver watches the result for the view's
 * lifetime.
 */
package app.background

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter2.StickerAdapter
import app.binding.MainPosterFragmentBinding
import app.font.NavItemHolder
import app.poster.GridSpacingDecoration
import app.util.StringHelper
import app.viewmodel.StickerViewModel
import com.evlenor.postermaker.activity.ui.StickerListActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class StickerGridFragment : androidx.fragment.app.Fragment()
{
  private val viewModel by viewModel<StickerViewModel>()

  companion object
  {
    const val DEFAULT_STATE = 0
  }

  private var binding : MainPosterFragmentBinding ? = null

  private var category : app.font.StickerListB ? = null
  /**
   * Public because ProductSpanSizeLookup reads item view types from it.
   */
  var adapter: StickerAdapter? = null
  private var gridLayoutManager : GridLayoutManager ? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {

    binding = MainPosterFragmentBinding.inflate(layoutInflater, container)

    return binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()

    // Cleared so nothing tied to the destroyed view outlives it.
    binding = null
    category = null
    adapter = null
    gridLayoutManager = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val itemHolder = NavItemHolder().apply {
      primaryItem = NavItemHolder.NavItem.BACK
      secondaryItem = NavItemHolder.NavItem.CART
    }

    category = requireArguments().getParcelable("background")

    (activity as StickerListActivity).setToolbar(itemHolder, StringHelper.capitalize(category?.catName))

    adapter = StickerAdapter(activity as StickerListActivity)

    gridLayoutManager = GridLayoutManager(activity, 3)

    binding!!.recyclerView.let {
      it.layoutManager = gridLayoutManager
      it.setHasFixedSize(true)
      it.addItemDecoration(
        GridSpacingDecoration(2)
      )
      it.adapter = adapter
      // This replaces the plain adapter set just above with the combined adapter, so header and
      // footer rows show loading state around the stickers.
      it.adapter = adapter!!.withLoadStateHeaderAndFooter(
        header = app.adapter.LoadStateFooterAdapter(StickerGridRetryAction(this)),
        footer = app.adapter.LoadStateFooterAdapter(StickerGridRetryAction(this))
      )
    }
    // Set after the adapter exists, because the lookup reads item types from it.
    gridLayoutManager!!.spanSizeLookup = ProductSpanSizeLookup(this)

    // Without the argument nothing is loaded and the grid stays empty.
    if (category != null)
    {
      viewModel.getStickers(category!!.stickerList.toList())
        .observe(
          viewLifecycleOwner,
          app.photopicker.PickerFragmentObserver(
            this,
            5,
          ),
        )
    }
  }
}
