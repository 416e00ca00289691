/*
 * Shows overlay image names as tappable thumbnails loaded from the app's "overlay" asset folder,
 * with one highlighted selection. A tap first passes the item to the optional listener, then moves
 * the highlight by rebinding the old and new positions. onBindViewHolder paints each row from
 * selectedPosition. DiffUtil compares names by hash code.
 */
package app.adapter2

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.TextureItemBinding
import com.bumptech.glide.Glide
import com.evlenor.postermaker.R

class OverlayAdapter : ListAdapter<String?, RecyclerView.ViewHolder>(diffCallback) {
    var listener: OnOverlaySelectedListener? = null
    /**
     * Only the row whose position equals this value gets the accent background; NO_POSITION means
     * nothing is highlighted yet.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    interface OnOverlaySelectedListener {
        fun onItemSelected(item: String?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = TextureItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return OverlayViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val overlayHolder = holder as OverlayViewHolder

        val imgUrl = "file:///android_asset/overlay" + "/" + getItem(position)

        Glide.with(overlayHolder.binding.itemImage.context)
            .load(imgUrl)
            .into(overlayHolder.binding.itemImage)

        // Both branches set the color because a recycled holder keeps whatever background its
        // previous row had.
        if (selectedPosition == position) {
            overlayHolder.binding.layColor.setCardBackgroundColor(ContextCompat.getColor(overlayHolder.itemView.context, R.color.colorAccent))
        } else {
            overlayHolder.binding.layColor.setCardBackgroundColor(Color.TRANSPARENT)
        }
    }

    inner class OverlayViewHolder(val binding: TextureItemBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            binding.itemImage.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            if (view?.id == R.id.item_image) {
                // Positions can be NO_POSITION while a row is being removed; getItem with it would
                // throw.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                if (listener != null) {
                    listener!!.onItemSelected(getItem(bindingAdapterPosition))
                }

                // The listener hears the item before selectedPosition changes. With no earlier
                // selection, notifyItemChanged receives 0 in place of NO_POSITION.
                val previousClicked = selectedPosition
                selectedPosition = bindingAdapterPosition

                if (previousClicked == RecyclerView.NO_POSITION) {
                    notifyItemChanged(0)
                } else {
                    notifyItemChanged(previousClicked)
                }

                // Rebinding the tapped row paints it with the accent color now that
                // selectedPosition points to it.
                notifyItemChanged(bindingAdapterPosition)
            }
        }
    }

    class OverlayDiffCallback : DiffUtil.ItemCallback<String?>() {
        /**
         * Both checks compare hash codes, so two names are treated as the same item exactly when
         * they are treated as having the same contents.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    companion object {
        val diffCallback: OverlayDiffCallback = OverlayDiffCallback()
    }
}
