/*
 * Mirrors a drag-and-drop reorder in the layer list onto the sticker list of CreateLogoActivity's
 * canvas view, then redraws it.
 */
package app.background

import com.evlenor.postermaker.activity.ui.CreateLogoActivity
import com.woxthebox.draglistview.DragListView

class LogoDragListener(private val owner: LayerListFragment) : DragListView.DragListListenerAdapter() {

    override fun onItemDragStarted(position: Int) {}

    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        // A drop at the starting position changes nothing, so no reorder or redraw happens.
        if (fromPosition != toPosition) {
            (owner.activity as CreateLogoActivity).binding.includelayRemove.mainRel.apply {
                val list = stickers
                if (list.size >= fromPosition && list.size >= toPosition) {
                    // The layer list shows stickers in reverse, so list position p maps to sticker
                    // index size - p - 1.
                    val fromItem = list[(list.size - fromPosition) - 1]
                    list.removeAt((list.size - fromPosition) - 1)
                    // After removal the list is one shorter, so this index is the target's
                    // reversed index. For example, with 5 stickers and a drag from 0 to 2, index 4
                    // is removed and the sticker is inserted at 4 - 2 = 2.
                    list.add(list.size - toPosition, fromItem)
                    invalidate()
                }
            }
            (owner.activity as CreateLogoActivity).binding.includelayRemove.mainRel.requestLayout()
            (owner.activity as CreateLogoActivity).binding.includelayRemove.mainRel.postInvalidate()
        }
    }
}
