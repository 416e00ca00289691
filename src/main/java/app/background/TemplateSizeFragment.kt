/*
 * Offers a fixed menu of canvas presets in a three-column grid inside NewHomeActivity, under a
 * back-only toolbar. Each tile is built by RatioAdapter from a CoverModel. Taps go to
 * OpenCollageLambda, which is bound to this fragment. The empty-state layout from the shared
 * binding is hidden because the list always has entries.
 */
package app.background

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.RatioAdapter
import app.binding.EmptyStateBinding2
import app.font.CoverModel
import app.font.NavItemHolder
import app.font.NavItemHolder.NavItem
import app.poster.ListSpacingDecoration
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.NewHomeActivity

class TemplateSizeFragment : Fragment() {
    /**
     * Set in onCreateView and nulled in onDestroyView; `!!` access outside that window throws.
     */
    var binding: EmptyStateBinding2? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = EmptyStateBinding2.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navItemHolder = NavItemHolder().apply {
            primaryItem = NavItem.BACK
        }
        (activity as NewHomeActivity).setToolbar(navItemHolder, R.string.my_edit)
        (activity as NewHomeActivity).setToolbarVisible(true)

        // The two numbers give a width and height matching each label, e.g. 16:9 is 1280 by 720
        // and 3:4 is 1080 by 1440. Entries may repeat sizes and thumbnails, e.g. YouTube and Cover
        // Photos. The list order is the grid order.
        val list = listOf(
            CoverModel("YouTube", "ic_custom_thumb_169", 1280, 720),
            CoverModel("Standard Pin", "ic_custom_thumb_23", 1080, 1620),
            CoverModel("Google Post", "ic_custom_thumb_43", 1080, 810),
            CoverModel("Cover Photos", "ic_custom_thumb_169", 1280, 720),
            CoverModel("Twitter Post", "ic_custom_thumb_23", 1080, 1620),
            CoverModel("Shared Image", "ic_custom_thumb_4021", 1080, 567),
            CoverModel("Timeline Photo", "ic_custom_thumb_21", 1080, 540),
            CoverModel("Instagram Photo", "ic_custom_thumb_11", 1080, 1080),
            CoverModel("Header Photo", "ic_custom_thumb_31", 1080, 360),
            CoverModel("Cover Photo", "ic_custom_thumb_20578", 1025, 390),
            CoverModel("Background Photo", "ic_custom_thumb_41", 1080, 270),
            CoverModel("Cover Image", "ic_custom_thumb_21a", 1080, 540),
            CoverModel("3:4", "ic_custom_thumb_34", 1080, 1440),
            CoverModel("16:9", "ic_custom_thumb_169a", 1280, 720),
            CoverModel("3:2", "ic_custom_thumb_32", 1080, 720),
            CoverModel("5:4", "ic_custom_thumb_54", 1080, 864)
        )

        // The preset list is never empty, so the empty-state view is always hidden here.
        binding!!.emptyLayout.isVisible = false
        binding!!.rv.layoutManager = GridLayoutManager(binding!!.rv.context, 3)
        binding!!.rv.adapter = RatioAdapter(list, OpenCollageLambda(this))
        // Each new view gets a fresh RecyclerView, so adding the decoration here does not stack
        // spacing across recreations.
        binding!!.rv.addItemDecoration(ListSpacingDecoration())
    }
}
