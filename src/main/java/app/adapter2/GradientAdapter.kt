/*
 * Shows a grid of two-colour gradient swatches backed by ListAdapter, which diffs submitted lists
 * in the background with GradientDiffCallback. Binding draws the swatch, highlights the card at
 * selectedPosition and marks later entries with a pro badge; taps go to ClickListener, which
 * receives this adapter and the holder.
 */
package app.adapter2

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ClickListener
import app.binding.TextureItemBinding
import app.font.GradientConfig
import com.evlenor.postermaker.R

private  class GradientDiffCallback : DiffUtil.ItemCallback<GradientConfig>() {
    /**
     * Identity and content both use GradientConfig equality, so an edited config counts as a
     * removal plus an insertion, not a change.
     */
    override fun areItemsTheSame(oldItem: GradientConfig, newItem: GradientConfig): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: GradientConfig, newItem: GradientConfig): Boolean {
       return oldItem == newItem
    }
}
class GradientAdapter(
    var onItemClick: (Int, GradientConfig) -> Unit
) : ListAdapter<GradientConfig, RecyclerView.ViewHolder>(
    AsyncDifferConfig.Builder(
        diffCallback)
        .build()
) {


    /**
     * -1 matches no position, so every card starts transparent until a position is stored here.
     */
    var selectedPosition: Int = -1

    inner class GradientViewHolder( val binding: TextureItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Widens getItem to public so code outside the adapter can read a config by position.
     */
    public override fun getItem(position: Int): GradientConfig = super.getItem(position)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * The cast holds because onCreateViewHolder only ever creates GradientViewHolder.
         */
        holder as GradientViewHolder

        val gradientConfig = getItem(position)

        val gradientDrawable = GradientDrawable(
            gradientConfig.orientation,
            intArrayOf(
                gradientConfig.color1,
                gradientConfig.color2,
            )
        ).apply {
            // The radius is in pixels, so corners look smaller on denser screens.
            cornerRadius = 10f
        }

        holder.binding.itemImage.background =gradientDrawable


        /**
         * Each bind resets the colour both ways, so a recycled card never keeps an old highlight.
         */
        if (selectedPosition == position){
            holder.binding.layColor.setCardBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.colorAccent))
        }else{
            holder.binding.layColor.setCardBackgroundColor(Color.TRANSPARENT)
        }

        /**
         * Positions 0 to 10 (the first eleven swatches) hide the badge; position 11 onward shows
         * it.
         */
        if (position>10){
            holder.binding.ivPro.visibility = View.VISIBLE
        }else{
            holder.binding.ivPro.visibility = View.GONE
        }
        holder.binding.itemImage.setOnClickListener (ClickListener(this@GradientAdapter, holder, 2))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return GradientViewHolder(TextureItemBinding.inflate(inflater, parent))
    }

    companion object {
        /**
         * Created in the companion so it exists before the constructor passes it to the
         * superclass.
         */
        private val diffCallback = GradientDiffCallback()
    }
}
