package app.background

import androidx.recyclerview.widget.GridLayoutManager

// Items of view type 0 take one column, all others span two
class SearchSpanLookup(private val owner: PosterListFragment): GridLayoutManager.SpanSizeLookup() {
    /**
     * Throws if adapter is null, so attach this lookup only once the adapter exists.
     */
    override fun getSpanSize(position: Int): Int =
        if (owner.adapter!!.getItemViewType(position) == 0) 1 else 2
}
