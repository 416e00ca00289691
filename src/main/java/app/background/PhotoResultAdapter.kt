/*
 * Lists search-result photos in the picker's photo cells, reusing UnsplashPhotoAdapter's view
 * holder and diff callback. Each bind sizes the cell by the photo's proportions, loads the small
 * image URL with Glide and shows the author's name.
 */
package app.background

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.photopicker.UnsplashPhotoAdapter
import com.bumptech.glide.Glide
import com.evlenor.postermaker.R
import com.unsplash.pickerandroid.photopicker.data.UnsplashPhoto
import pickerbinding.ItemUnsplashPhotoBinding

/** The photos found by a search, in the picker's item layout; a tap hands the photo to onPick. */
class PhotoResultAdapter(private val onPick: (UnsplashPhoto) -> Unit) :
    ListAdapter<UnsplashPhoto, UnsplashPhotoAdapter.PhotoViewHolder>(UnsplashPhotoAdapter.DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = UnsplashPhotoAdapter.PhotoViewHolder(
        ItemUnsplashPhotoBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_unsplash_photo, parent, false))
    )

    override fun onBindViewHolder(holder: UnsplashPhotoAdapter.PhotoViewHolder, position: Int) {
        val photo = getItem(position)
        // Height over width as a double: a photo 400 wide and 600 high gives 1.5.
        holder.photoImage.setAspectRatio(photo.height.toDouble() / photo.width)
        Glide.with(holder.itemView).load(photo.urls.small).into(holder.photoImage)
        holder.nameText.text = photo.user.name
        // The listener is set again on every bind, so a recycled cell picks the photo it currently
        // shows.
        holder.itemView.setOnClickListener { onPick(photo) }
    }
}
