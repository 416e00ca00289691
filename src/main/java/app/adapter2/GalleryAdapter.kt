/*
 * Shows saved posters (SaveData) as a list of cards and opens the share screen when one is tapped.
 * Each bind loads the item's file, or its uri when there is no file, through Glide. A card holder
 * sizes its image box from the item's stored ratio, and on the first load it records that ratio
 * into the item, so the same SaveData object carries the shape to later binds. Each card holder
 * keeps its pending Glide target so the next bind can cancel it. Taps go through openShareScreen,
 * which builds the intent and lets the host activity's full-screen ad counter decide whether to
 * start it directly.
 */
package app.adapter2

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseListAdapter
import app.binding.AppDialogBinding
import app.font.SaveData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.NewHomeActivity
import com.evlenor.postermaker.activity.ui.ShareImageActivity
import java.io.File
import java.util.Objects

class GalleryAdapter(
    list: List<SaveData?>?,
    val activity: NewHomeActivity,
) : BaseListAdapter<SaveData?, RecyclerView.ViewHolder>(list) {

    val layoutManager: RecyclerView.LayoutManager? = null

    /**
     * Picks the view type from layoutManager alone, never from the position, so every row gets the
     * same type. A GridLayoutManager with spanCount 1 gives GRID_ITEM_WIDTH_FULL. Any other span
     * count gives GRID_ITEM_WIDTH_OFF. A non-grid or absent manager falls back to
     * GRID_ITEM_WIDTH_FULL.
     */
    override fun getItemViewType(position: Int): Int {
        return if (layoutManager is GridLayoutManager) {
            if ((layoutManager as GridLayoutManager).spanCount == 1) {
                GRID_ITEM_WIDTH_FULL
            } else {
                GRID_ITEM_WIDTH_OFF
            }
        } else {
            GRID_ITEM_WIDTH_FULL
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = items[position]
        val context = holder.itemView.context

        if (holder is CardViewHolder) {
            // A recycled holder may still have a load running for its previous item; clearing it
            // stops that bitmap from landing in the row that now shows another item.
            holder.loadTarget?.let { old -> Glide.with(holder.itemView.context).clear(old) }
            holder.loadTarget = null
            model?.let {
                // A ratio saved by an earlier load is applied before loading starts, so the card
                // has its final shape at once instead of resizing when the bitmap arrives.
                if (!it.ratio.isNullOrEmpty()) {
                    val set = ConstraintSet()
                    set.clone(holder.binding.image as ConstraintLayout)
                    // The "W," prefix makes ConstraintLayout compute the width from the height; a
                    // stored ratio of "1080:1920" becomes "W,1080:1920".
                    set.setDimensionRatio(holder.binding.okButton.id, "W," + it.ratio)
                    set.applyTo(holder.binding.image as ConstraintLayout)
                }

                // The file field wins when both are set; Glide accepts either a File or a Uri as
                // the model.
                val imageUri = if (it.image != null) it.image else it.imageUri

                val request = Glide.with(holder.itemView.context)
                    .asBitmap()
                    .load(imageUri)

                // The returned target is kept so the next bind of this holder can clear it at the
                // top of this branch.
                holder.loadTarget = request.into(ImageLoadTarget(it, holder))
            }
            return
        } else if (holder is FullWidthViewHolder) {
            // Loads straight into the ImageView as a Drawable, with no ratio handling and no
            // stored target.
            model?.let {
                Glide.with(holder.itemView.context)
                    .load(if (it.image != null) it.image else it.imageUri)
                    .listener(ImageLoadListener())
                    .into(holder.binding.titleText as ImageView)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // GRID_ITEM_WIDTH_FULL maps to CardViewHolder. Both types inflate the same layout:
        // FullWidthViewHolder only forces the image box to full width and attaches its click
        // listener to a different view.
        return if (viewType == GRID_ITEM_WIDTH_FULL) {
            val itemBinding = AppDialogBinding.inflateMorePosterItem(
                LayoutInflater.from(parent.context), parent
            )
            CardViewHolder(itemBinding)
        } else {
            val itemBinding = AppDialogBinding.inflateMorePosterItem(
                LayoutInflater.from(parent.context), parent
            )
            FullWidthViewHolder(itemBinding)
        }
    }

    // Records the bitmap's aspect ratio on first load so the card keeps its shape.
    class ImageLoadTarget(
        private val item: SaveData,
        private val holder: RecyclerView.ViewHolder
    ) : CustomTarget<Bitmap>() {
        /**
         * With no ratio yet, a 600x800 bitmap stores "600:800" on the shared SaveData, which later
         * binds then apply directly. The casts rely on this target being built only for
         * CardViewHolder.
         */
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val bitmap = resource

            if (item.ratio.isNullOrEmpty()) {
                item.ratio = "${bitmap.width}:${bitmap.height}"

                val set = ConstraintSet()
                set.clone((holder as CardViewHolder).binding.image as ConstraintLayout)
                set.setDimensionRatio(holder.binding.okButton.id, "W," + item.ratio)
                set.applyTo(holder.binding.image as ConstraintLayout)
            }

            ((holder as CardViewHolder).binding.titleText as ImageView).setImageBitmap(bitmap)
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    /**
     * Both callbacks return false, which leaves Glide's normal handling in place: it still sets
     * the drawable on success and runs its failure handling on error.
     */
    class ImageLoadListener : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean
        ): Boolean {
            val drawable = resource as Drawable?
            return false
        }
    }

    /**
     * Clicks reach onClick from okButton. The share screen opens only when the clicked view's id
     * is R.id.cv_image.
     */
    inner class CardViewHolder(val binding: AppDialogBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        var loadTarget: ImageLoadTarget? = null

        init {
            binding.okButton.setOnClickListener(this)
        }
        override fun onClick(view: View?) {
            if (view?.id == R.id.cv_image) {
                // A holder that is being removed or is not yet bound reports NO_POSITION, and
                // indexing items with that value would throw.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                // The !! makes a null entry at this position throw instead of opening the screen.
                openShareScreen(this@GalleryAdapter, items[bindingAdapterPosition]!!)
            }
        }
    }

    inner class FullWidthViewHolder(val binding: AppDialogBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            // Forces the image box to match its parent before any bind, since this holder type
            // never applies a ratio.
            binding.image.layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            binding.image.requestLayout()
            binding.image.setOnClickListener(this)
        }
        override fun onClick(view: View?) {
            if (view?.id == R.id.cost_main) {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                openShareScreen(this@GalleryAdapter, items[bindingAdapterPosition]!!)
            }
        }
    }

    companion object {
        private const val GRID_ITEM_WIDTH_FULL = 2
        private const val GRID_ITEM_WIDTH_OFF = 1

        /**
         * Builds the share intent and either starts it or hands it to the ad object. If the field
         * needed for this Android version is null, no "uri" extra is added and the screen still
         * opens.
         */
        fun openShareScreen(adapter: GalleryAdapter, item: SaveData) {
            val activity = adapter.activity
            Objects.requireNonNull(activity)

            val intent = Intent(activity, ShareImageActivity::class.java)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (item.imageUri != null) {
                    intent.putExtra("uri", item.imageUri)
                }
            } else {
                if (item.image != null) {
                    intent.putExtra("uri", Uri.fromFile(File(item.image?.absolutePath.toString())))
                }
            }

            intent.putExtra("way", "Gallery")

            val ads = activity.adsFullScreen

            // Every third open goes through a full-screen ad; the others open directly.
            if (ads != null) {
                // When counter reads 2, the loading dialog is shown, the intent goes to showFullAd
                // instead of being started here, and counter is reset to 0. Any other value calls
                // setCounter and starts the activity at once.
                if (ads.counter == 2) {
                    val dialog = activity.loadingDialog
                    dialog?.show()

                    ads.setIsResult(false)
                    ads.showFullAd(intent)
                    ads.counter = 0
                } else {
                    ads.setCounter()
                    activity.startActivity(intent)
                }
            } else {
                // With no ad object, the activity is always started directly.
                activity.startActivity(intent)
            }
        }
    }

}
