/*
 * Lists the stickers of the host CreateLogoActivity as rows in a draggable layer list.
 * onCreateView binds the layout by hand, and reloadLayers rebuilds the rows from the sticker view
 * each time it is called. Each row is keyed by the sticker's index, with the topmost sticker
 * first. onViewCreated attaches the drag listener and click handlers. Because mBinding is read
 * with !!, reloadLayers works only while the view exists, and the host must be a
 * CreateLogoActivity.
 */
package app.background

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings
import app.adapter.ActionClickListener
import app.adapter.LayerListAdapter
import app.binding.ActivityCollageBinding
import app.photopicker.NavigationClickHandler
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import com.woxthebox.draglistview.DragListView
import com.xiaopo.flying.sticker.Sticker

class LayerListFragment : Fragment() {
    /**
     * Child views of the sticker view, kept at the same positions as stickerEntries; they are not
     * passed to the adapter.
     */
    private val itemViews = ArrayList<View>()
    /**
     * Pairs of a sticker's index in the sticker view with the sticker itself, used as the
     * adapter's data.
     */
    private val stickerEntries = ArrayList<Pair<Long, Sticker>>()
    private var mBinding: ActivityCollageBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(R.layout.list_layout, container, false)
        // Every child view is required; the first missing one is reported by its resource name.
        var missingId = R.id.HintView
        val hintView = ViewBindings.findChildViewById<View>(rootView, R.id.HintView)
        if (hintView != null) {
            missingId = R.id.btnlayControls
            // btnlayControls only has to be present; it is not stored in the binding.
            if (ViewBindings.findChildViewById<ImageView>(rootView, R.id.btnlayControls) != null) {
                missingId = R.id.drag_list_view
                val dragListView = ViewBindings.findChildViewById<DragListView>(rootView, R.id.drag_list_view)
                if (dragListView != null) {
                    missingId = R.id.lImage
                    val lImage = ViewBindings.findChildViewById<ImageView>(rootView, R.id.lImage)
                    if (lImage != null) {
                        missingId = R.id.lay_frame
                        val layFrame = ViewBindings.findChildViewById<RelativeLayout>(rootView, R.id.lay_frame)
                        if (layFrame != null) {
                            missingId = R.id.lay_left
                            val layLeft = ViewBindings.findChildViewById<RelativeLayout>(rootView, R.id.lay_left)
                            if (layLeft != null) {
                                missingId = R.id.lay_text
                                val layText = ViewBindings.findChildViewById<RelativeLayout>(rootView, R.id.lay_text)
                                if (layText != null) {
                                    missingId = R.id.swipe_refresh_layout
                                    val swipeRefreshLayout =
                                        ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.swipe_refresh_layout)
                                    if (swipeRefreshLayout != null) {
                                        missingId = R.id.txt_Nolayers
                                        val txtNoLayers = ViewBindings.findChildViewById<TextView>(rootView, R.id.txt_Nolayers)
                                        if (txtNoLayers != null) {
                                            // The root of list_layout is cast to FrameLayout, so a
                                            // different root type throws ClassCastException here.
                                            mBinding = ActivityCollageBinding(
                                                rootView as FrameLayout,
                                                hintView,
                                                dragListView,
                                                lImage,
                                                layFrame,
                                                layLeft,
                                                layText,
                                                swipeRefreshLayout,
                                                txtNoLayers
                                            )
                                            return rootView
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full "package:type/entry" name, which makes the exception
        // message name the exact view.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
    }

    fun reloadLayers() {
        // Both lists are cleared first so repeated calls do not add duplicate rows.
        itemViews.clear()
        stickerEntries.clear()
        val stickerView = (activity as CreateLogoActivity).binding.includelayRemove.mainRel
        if (stickerView.stickers.size != 0) {
            mBinding!!.layText.visibility = View.GONE
            // Topmost sticker first.
            for (index in stickerView.stickers.size - 1 downTo 0) {
                // The id is the sticker's own index, not its row position. For example, with three
                // stickers the rows carry ids 2, 1, 0.
                val id: Long = index.toLong()
                val sticker = stickerView.stickers[index]
                stickerEntries.add(Pair(id, sticker))
                // Takes the child view at the same index as the sticker, so itemViews lines up
                // with stickerEntries.
                itemViews.add(stickerView.getChildAt(index))
            }
        } else {
            // With no stickers, the layText view is made visible and the list gets an empty
            // adapter.
            mBinding!!.layText.visibility = View.VISIBLE
        }
        // A new layout manager and adapter are set on each reload, replacing the previous list
        // contents.
        mBinding!!.dragListView.setLayoutManager(LinearLayoutManager(context))
        val adapter = LayerListAdapter(
            requireActivity(), stickerEntries
        )
        mBinding!!.dragListView.setAdapter(adapter, true)
        // Horizontal dragging is turned off so rows can only be reordered vertically.
        mBinding!!.dragListView.setCanDragHorizontally(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on onCreateView having set mBinding; drag events go to LogoDragListener.
        mBinding!!.dragListView.recyclerView.isVerticalScrollBarEnabled = true
        mBinding!!.dragListView.setDragListListener(LogoDragListener(this))
        mBinding!!.lImage.setOnClickListener(ActionClickListener(this, 6))
        mBinding!!.layFrame.setOnClickListener(NavigationClickHandler(this, 2))
    }

    companion object {
        const val NO_ID = 0
    }
}
