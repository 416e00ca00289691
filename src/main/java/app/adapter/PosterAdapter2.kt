/*
 * Lists poster thumbnails that Glide loads from each ImageModel's url. Each image is shaped by
 * that model's width:height ratio through a ConstraintSet. The list only grows through
 * updateItems, which appends and lets DiffUtil dispatch the inserts. Placeholders come from a
 * shared ColorPalette drawable list that the first bind fills. Taps are forwarded to a
 * ClickListener built with this adapter and the row's model. getItemViewType returns
 * VIEW_TYPE_ITEM for every position.
 */
package app.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.font.ImageModel
import app.palette.ColorPalette
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evlenor.postermaker.R

class PosterAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_ITEM = 0
    }

    /**
     * A single ConstraintSet is reused for every bind. clone overwrites its state each time, so it
     * carries nothing from one row to the next.
     */
    val constraintSet = ConstraintSet()
    var items: List<ImageModel> = emptyList()
    var listener: ItemSelectListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            VIEW_TYPE_ITEM -> {
                val posterHolder = holder as PosterViewHolder
                val data = items[position]
                val options: RequestOptions = RequestOptions()
                // Fills the shared ColorPalette.drawables with ColorDrawables from the first 15
                // entries of ColorPalette.colors. This needs at least 15 parseable colour strings,
                // and the fill happens only while the list is null or empty.
                if(ColorPalette.drawables == null || ColorPalette.drawables?.size == 0) {
                    ColorPalette.drawables = ArrayList(15)
                    for(i in 0 until 15) {
                        val color = Color.parseColor(ColorPalette.colors[i])
                        ColorPalette.drawables?.add(ColorDrawable(color))
                    }
                }
                // Placeholders cycle by position, so position 17 uses index 2.
                val placeholder = ColorPalette.drawables!![position % 15]
                Glide.with(posterHolder.itemView.context)
                    .load(data.url)
                    .apply(options.placeholder(placeholder))
                    .into(posterHolder.imageView)


                // This gives a ratio such as "1080:1350", which ConstraintLayout reads as
                // width:height. The row therefore takes the poster's shape before the image loads.
                val dimension = String.format("%s:%s", data.width, data.height)

                // The ratio is copied from the container, changed and written back on every bind,
                // because a recycled holder still carries the previous poster's ratio.
                constraintSet.clone(posterHolder.container)
                constraintSet.setDimensionRatio(posterHolder.imageView.id, dimension)
                constraintSet.applyTo(posterHolder.container)

                // Each bind attaches a new ClickListener holding this row's model. The 1 is passed
                // as it stands.
                holder.itemView.setOnClickListener(ClickListener(this, data, 1))

            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            VIEW_TYPE_ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_poster, parent, false)
                viewHolder = PosterViewHolder(view)
            }
            else -> {
                val view =  LayoutInflater.from(parent.context).inflate(R.layout.progress_view, parent, false)
                viewHolder = ProgressViewHolder(view)
            }
        }

        return viewHolder

    }

    /**
     * Appends rather than replaces: the new list is the old items followed by newItems. items
     * must be set before dispatch, so the notified inserts match getItemCount.
     */
    fun updateItems(newItems: List<ImageModel>) {
        // newList begins with the current items unchanged, so DiffUtil normally reports only
        // inserts at the end. For example, 20 old and 10 new items give inserts at positions 20 to
        // 29.
        val newList = ArrayList<ImageModel>()
        newList.addAll(items)
        newList.addAll(newItems)
        val diffCallback = ItemDiffCallback(items, newList)
        // The diff is computed on the calling thread.
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        items = newList
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
    }

    interface ItemSelectListener  {
        fun onItemSelected(value: String)
    }



    inner class PosterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.imgSource)
        val container: ConstraintLayout = view.findViewById(R.id.parentContsraint)
    }

    inner class ProgressViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_ITEM
    }

    override fun getItemCount(): Int {
        return items.size
    }

  class ItemDiffCallback(private val oldList: List<ImageModel>, private val newList: List<ImageModel>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
      return oldList.size
    }

    override fun getNewListSize(): Int {
      return newList.size
    }

    /**
     * Rows are matched by url alone, so two models with the same url count as the same item.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      return (oldList[oldItemPosition].url == newList[newItemPosition].url)
    }

    /**
     * Height is not part of the comparison. A model that differs from the old one only in height
     * counts as unchanged and is not rebound.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      return  (
             oldList[oldItemPosition].url == newList[newItemPosition].url &&  oldList[oldItemPosition].source == newList[newItemPosition].source && oldList[oldItemPosition].width == newList[newItemPosition].width
                )
    }
  }

}
