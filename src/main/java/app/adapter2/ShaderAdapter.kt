/*
 * Shows shader image names as tappable thumbnails from the app's "shader" asset folder, keeping
 * one highlighted choice. Tapping a row sends its name to the optional listener first. It then
 * records the new selectedPosition and rebinds both the previous and the tapped rows so
 * onBindViewHolder repaints their backgrounds. Submitted lists are diffed by comparing hash codes
 * of the names.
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

class ShaderAdapter : ListAdapter<String?, RecyclerView.ViewHolder?>(
    diffCallback
) {
    var listener: OnShaderSelectedListener? = null
    /**
     * -1 means no shader is highlighted. It equals RecyclerView.NO_POSITION, and it is the value
     * the click handler tests for.
     */
    var selectedPosition = -1

    interface OnShaderSelectedListener {
        fun onShaderSelected(item: String?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = TextureItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return ShaderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val shaderHolder = holder as ShaderViewHolder

        val imgUrl = "file:///android_asset/shader" + "/" + getItem(position)

        Glide.with(shaderHolder.binding.itemImage.context)
            .load(imgUrl)
            .into(shaderHolder.binding.itemImage)

        // Every bind sets the background in one branch or the other, so a recycled holder never
        // keeps a stale highlight.
        if (selectedPosition == position) {
            shaderHolder.binding.layColor.setCardBackgroundColor(
                ContextCompat.getColor(
                    shaderHolder.itemView.context,
                    R.color.colorAccent
                )
            )
        } else {
            shaderHolder.binding.layColor.setCardBackgroundColor(Color.TRANSPARENT)
        }
    }

    inner class ShaderViewHolder(val binding: TextureItemBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {
        init {
            binding.itemImage.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            if (view?.id == R.id.item_image) {
                // A row in the middle of removal has no adapter position, and getItem would throw
                // on it.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                if (listener != null) {
                    listener!!.onShaderSelected(getItem(bindingAdapterPosition))
                }

                // The listener hears the item before selectedPosition changes. With no earlier
                // selection, notifyItemChanged receives 0 in place of -1.
                val previousClicked = selectedPosition
                selectedPosition = bindingAdapterPosition

                if (previousClicked == -1) {
                    notifyItemChanged(0)
                } else {
                    notifyItemChanged(previousClicked)
                }

                // Rebinding the tapped row draws its accent background from the updated
                // selectedPosition.
                notifyItemChanged(bindingAdapterPosition)
            }
        }
    }

    class ShaderDiffCallback : DiffUtil.ItemCallback<String?>() {
        /**
         * Equal hash codes count as the same item and the same contents, so a name whose hash
         * matches is never redrawn by a list update.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem.hashCode() == newItem.hashCode()
        }
    }

    companion object {
        val diffCallback: ShaderDiffCallback = ShaderDiffCallback()
    }
}
