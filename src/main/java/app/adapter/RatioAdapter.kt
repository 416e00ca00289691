/*
 * Lists cover sizes as tiles, each showing a name and a drawable looked up by the string in the
 * item's image field. Tapping a tile hands its CoverModel to the onItemClick callback given by the
 * caller.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.LayoutRatioBinding
import app.font.CoverModel
import com.evlenor.postermaker.R

class RatioAdapter(list: List<CoverModel>,
                         private val onItemClick: (CoverModel) -> Unit) : BaseListAdapter<CoverModel, RecyclerView.ViewHolder>(list) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RatioViewHolder(LayoutRatioBinding
            .inflate(LayoutInflater.from(parent.context), parent,false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as RatioViewHolder) {
            with(items[position]) {
                val context = itemView.context
                binding.coverSizeName.text = name
                // getIdentifier looks up a drawable by name in this app's package at runtime and
                // gives 0 when no drawable has that name.
                binding.image.setImageResource(
                        context.getResources().getIdentifier(
                                image, "drawable",
                                context.getPackageName()
                        )
                )
            }
        }
    }

    inner class RatioViewHolder(val binding: LayoutRatioBinding) :  RecyclerView.ViewHolder(binding.root), View.OnClickListener  {
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.coverSizeBgLayout -> {
                    // This skips taps that arrive while the holder has no adapter position, such
                    // as during removal.
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                    // The item is read at tap time by bindingAdapterPosition, so the callback gets
                    // the item bound now, not the one bound when the holder was created.
                    onItemClick.invoke(items[bindingAdapterPosition])
                }
            }

        }

        init {
            // Only the background layout listens, so taps on other child views that consume them
            // do not select a size.
            binding.coverSizeBgLayout.setOnClickListener(this)
        }
    }

}
