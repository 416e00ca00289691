/*
 * Shows ColorData entries in two view types. Entries whose type is 1 become buttons that show an
 * image. Every other entry becomes a colour swatch with a highlight ring. selectedPosition marks
 * the one highlighted swatch. A swatch tap moves it, sends the colour int to
 * mSingleCallback.onProgressChanged and rebinds the old and new rows. A button tap sends the whole
 * ColorData to onItemSelected.
 */
package app.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.MainPosterFragmentBinding
import app.binding.TextureItemBinding
import colorpicker.ColorSelectionCallback
import app.font.ColorData
import com.evlenor.postermaker.R

class ColorListAdapter : ListAdapter<ColorData, RecyclerView.ViewHolder>(
    AsyncDifferConfig.Builder<ColorData>(diffCallback).build()){
    /**
     * -1 means no swatch is selected. It stores a position, not an item, so it stays the same when
     * the submitted list changes.
     */
    var selectedPosition  = -1

    /**
     * This must be assigned before the first tap. Otherwise reading the lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mSingleCallback: ColorSelectionCallback
    override fun getItemViewType(position: Int): Int {
        // A null type or any value other than 1 falls to view type 2. For example, type 0 and type
        // null both render as swatches.
        return if (getItem(position).type != null && getItem(position).type == 1) 1 else 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1){
            ColorButtonViewHolder(MainPosterFragmentBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }else {
            ColorViewHolder(TextureItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {

        val type = getItemViewType(position)
        when (type) {
            1 -> {
                val color = getItem(position)

                holder as ColorButtonViewHolder
                // Both branches size the item to the intrinsic size of the text_color drawable. If
                // that drawable can't be loaded, the inflated size stays.
                val drawable: Drawable? = AppCompatResources.getDrawable(holder.itemView.context, R.drawable.text_color)
                if (drawable != null) {
                    holder.binding.adLayout.layoutParams.width = drawable.intrinsicWidth
                    holder.binding.adLayout.layoutParams.height = drawable.intrinsicHeight
                }
                // In button rows the color field is used as an image resource id. 0 skips the
                // call, so the view keeps whatever image it already shows.
                if(color.color != 0){
                    holder.binding.bottomLayout.setImageResource(color.color)
                }

            }
            2 -> {
                val color = getItem(position)
                with(holder as ColorViewHolder) {
                    val drawable: Drawable? = AppCompatResources.getDrawable(holder.itemView.context, R.drawable.text_color)

                    if (drawable != null) {
                        binding.container.layoutParams.width = drawable.intrinsicWidth
                        binding.container.layoutParams.height = drawable.intrinsicHeight
                    }

                    // In swatch rows the same field is used as a colour int.
                    binding.layColor.setCardBackgroundColor(color.color)
                    // Only the row whose position equals selectedPosition gets the accent ring.
                    // All others are set to transparent, which clears the ring on recycled
                    // holders.
                    if(selectedPosition == position) {
                        binding.ivPro.setCardBackgroundColor(ContextCompat.getColor(holder.itemView.context,
                            R.color.colorAccent))
                    } else {
                        binding.ivPro.setCardBackgroundColor(Color.TRANSPARENT)
                    }
                }
                }

        }
    }



    inner class ColorButtonViewHolder(internal val binding: MainPosterFragmentBinding): RecyclerView.ViewHolder(binding.root), View.OnClickListener{
        init {
            // onClick reacts only when the clicked view's id is btnEditControlColor. Clicks from
            // views with any other id are ignored.
            binding.bottomLayout.setOnClickListener(this)
        }


        override fun onClick(v: View?) {
            when (v?.id){
                R.id.btnEditControlColor -> {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                    val color = getItem(bindingAdapterPosition)
                    mSingleCallback.onItemSelected(color)
                }
            }
        }

    }

    inner class ColorViewHolder(internal val binding: TextureItemBinding ): RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            binding.ivPro.setOnClickListener(this)

        }

        override fun onClick(v: View?) {
            when (v?.id){
                R.id.layColor -> {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return

                    // The old position is saved first so that both rows can be rebound. With 2
                    // selected and 5 tapped, rows 2 and 5 redraw and the ring moves from 2 to 5.
                    val lastSelectedPos = selectedPosition
                    selectedPosition = bindingAdapterPosition
                    mSingleCallback.onProgressChanged(getItem(bindingAdapterPosition).color)
                    notifyItemChanged(lastSelectedPos)
                    notifyItemChanged(bindingAdapterPosition)
                }

            }
        }

    }


    companion object {
        /**
         * Equality decides both identity and content, so an edited colour counts as a different
         * item.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ColorData>() {
            override fun areItemsTheSame(
                oldItem: ColorData,
                newItem: ColorData
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: ColorData,
                newItem: ColorData
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
