/*
 * Shows a fixed list of 29 frame shapes tinted black, with a premium badge on some positions. Each
 * shape's drawable is looked up by name, from ic_custom_svg_1 to ic_custom_svg_29. View holders
 * are built by finding the two required child views by hand. If one is absent, creation fails with
 * a NullPointerException that names the first missing id. A tap on the image passes its adapter
 * position to onItemClick.
 */
package app.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.evlenor.postermaker.R

class FrameAdapter(private val onItemClick: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_frame_editing_item, parent, false)
        // missingId starts as the badge id and switches to the image id once the badge is found.
        // This way the exception names whichever lookup failed first.
        var missingId = R.id.ic_premium_temp
        val premiumIcon: AppCompatImageView? = ViewBindings.findChildViewById(view, R.id.ic_premium_temp)
        if (premiumIcon != null) {
            missingId = R.id.image
            val image: AppCompatImageView? = ViewBindings.findChildViewById(view, R.id.image)
            if (image != null) {
                val layout = view as ConstraintLayout
                val binding = ItemRowBinding(layout, premiumIcon, image)
                return FrameViewHolder(binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as FrameViewHolder){
            var drawableId: Int
            try {
                // Positions are zero-based but the names start at 1: position 0 loads
                // ic_custom_svg_1 and position 28 loads ic_custom_svg_29. getIdentifier returns 0
                // when no drawable has that name.
                drawableId = holder.itemView.context.resources.getIdentifier("ic_custom_svg_"+(position+1), "drawable", holder.itemView.context.packageName)
            }catch (e: Exception){
                // If the lookup throws, -1 is passed on to setImageResource in place of a resource
                // id.
                drawableId = -1
                e.printStackTrace()
            }

            (binding.mainView as AppCompatImageView).setImageResource(drawableId);
            (binding.mainView as AppCompatImageView).imageTintList = ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.context, R.color.black));

            // The last two of every four frames are premium
            var isProInt = 0
            // For example, position 6 gives remainder 2 and shows the badge, while position 5
            // gives remainder 1 and hides it.
            val remainder = position.rem(4)

            if (remainder > 1) {
                isProInt = 1
            }
            (binding.secondView as AppCompatImageView).visibility = if (isProInt==0) View.GONE else View.VISIBLE
        }
    }


    /**
     * The count is fixed at 29, so it must match the number of ic_custom_svg_ drawables. Positions
     * beyond them get id 0.
     */
    override fun getItemCount(): Int = 29

    inner class FrameViewHolder(val binding: ItemRowBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout), View.OnClickListener {

        init {
            (binding.mainView as AppCompatImageView).setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                // Only taps on the image view report a position.
                R.id.image -> {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                    onItemClick(bindingAdapterPosition)
                }
            }
        }

    }

}
