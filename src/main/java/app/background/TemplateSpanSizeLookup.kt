package app.background

import androidx.recyclerview.widget.GridLayoutManager

class TemplateSpanSizeLookup(val fragment: BackgroundListFragment) : GridLayoutManager.SpanSizeLookup() {
    /**
     * This needs fragment.adapter to be set; otherwise the !! throws a NullPointerException.
     */
    override fun getSpanSize(position: Int): Int {
        // View type 0 takes one column, every other type spans both columns
        return when (fragment.adapter!!.getItemViewType(position)) {
            0 -> 1
            else -> 2
        }
    }
}
