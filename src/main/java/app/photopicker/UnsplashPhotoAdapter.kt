/*
 * A paged RecyclerView adapter that shows each photo with its owner's name and marks selected rows
 * with a check image and an overlay. Selection is kept in selectedPositions as adapter positions.
 * MultiActionClickHandler with action 0 changes it on a tap and reports the count through
 * selectionListener, and binding reads it to set the marks. DiffUtil compares items with equals,
 * both for identity and for contents.
 */
package app.photopicker

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.unsplash.pickerandroid.photopicker.data.UnsplashPhoto
import com.unsplash.pickerandroid.photopicker.presentation.AspectRatioImageView
import com.evlenor.postermaker.R

import pickerbinding.ItemUnsplashPhotoBinding

class UnsplashPhotoAdapter(
    val context: Context,
     val multiSelect: Boolean
) : PagedListAdapter<UnsplashPhoto, UnsplashPhotoAdapter.PhotoViewHolder>(DIFF_CALLBACK) {


    /**
     * Holds the adapter positions of selected rows. Each bind checks the row's position against
     * this list.
     */
    val selectedPositions = ArrayList<Int>()

    val photos = ArrayList<UnsplashPhoto>()

    var selectionListener: SelectionListener? = null


    companion object {
        /**
         * Both callbacks use equals, so an item with any changed field counts as a different item,
         * not an updated one.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<UnsplashPhoto>() {
            override fun areItemsTheSame(oldItem: UnsplashPhoto, newItem: UnsplashPhoto): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: UnsplashPhoto, newItem: UnsplashPhoto): Boolean {
                return oldItem == newItem
            }
        }
    }

    class PhotoViewHolder(binding: ItemUnsplashPhotoBinding) :
        RecyclerView.ViewHolder(binding.rootView) {
        val photoImage: AspectRatioImageView = binding.itemUnsplashPhotoImageView
        val nameText: TextView = binding.itemUnsplashPhotoTextView
        val checkedImage: ImageView = binding.itemUnsplashPhotoCheckedImageView
        val overlay: View = binding.itemUnsplashPhotoOverlay
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val photo = getItem(position)
        // Only a loaded item is bound; a row whose item is null is left untouched.
        if (photo != null) {
            // The ratio is height over width; for example, width 800 and height 1200 give 1.5. A
            // zero width gives Infinity, not an exception.
            val ratio = photo.height.toDouble() / photo.width
            holder.photoImage.setAspectRatio(ratio)
            // Color.parseColor throws IllegalArgumentException if it cannot parse the color
            // string.
            holder.itemView.setBackgroundColor(Color.parseColor(photo.color))
            Glide.with(context).load(photo.urls.small).into(holder.photoImage)
            holder.nameText.text = photo.user.name
            // The check image and the overlay are shown together for a selected row and hidden
            // otherwise. INVISIBLE keeps their layout space.
            holder.checkedImage.visibility = if (selectedPositions.contains(holder.bindingAdapterPosition)
            ) View.VISIBLE
            else View.INVISIBLE
            holder.overlay.visibility = if (selectedPositions.contains(holder.bindingAdapterPosition)
            ) View.VISIBLE
            else View.INVISIBLE
            // Both listeners are created again on each bind, so they refer to this holder and this
            // photo.
            holder.itemView.setOnClickListener(
               MultiActionClickHandler(this,
                    holder, 0
                )
            )
            holder.itemView.setOnLongClickListener(
                PhotoLongClickListener(photo, this, holder)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_unsplash_photo, parent, false)
        val binding: ItemUnsplashPhotoBinding = ItemUnsplashPhotoBinding.bind(view)
        return PhotoViewHolder(binding)
    }
}
