package app.background

import androidx.recyclerview.widget.GridLayoutManager

// Items of view type 0 take one column, all others span two
class SearchSpanLookup2(private val owner: HomeFragment): GridLayoutManager.SpanSizeLookup() {
    /**
     * Throws if posterGridAdapter is null, so attach this lookup only once it exists.
     */
    override fun getSpanSize(position: Int): Int =
        if (owner.posterGridAdapter!!.getItemViewType(position) == 0) 1 else 2
}
