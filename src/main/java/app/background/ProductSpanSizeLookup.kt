/*
 * Gives view type 0 items one grid column and every other type three, a full row in
 * StickerGridFragment's three-column grid.
 */
package app.background

import androidx.recyclerview.widget.GridLayoutManager

class ProductSpanSizeLookup(private val owner: StickerGridFragment) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int = if (owner.adapter!!.getItemViewType(position) == 0) 1 else 3
}
