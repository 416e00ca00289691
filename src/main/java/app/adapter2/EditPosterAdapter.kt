/*
 * Lists saved poster templates as cards whose shape follows each template's aspect ratio, with a
 * preview image loaded through Glide. onBindViewHolder first sizes the card with a ConstraintSet,
 * then picks a loading path from the thumbnail URI text: a plain file path for "thumb" entries, or
 * a serialized BitmapDataObject read from disk for "raw" entries. Clicks are routed by view id to
 * the two callbacks passed into the constructor, each receiving the template at the clicked
 * position.
 */
package app.adapter2

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseListAdapter
import app.binding.MoreStickerItemBinding
import app.font.TemplateInfo
import app.poster.db.BitmapDataObject
import app.util2.getDisplayMetrics
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.NewHomeActivity
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.ObjectInputStream

class EditPosterAdapter(
    items: ArrayList<TemplateInfo>,
    private val onCostClick: (TemplateInfo) -> Unit,
    private val onMenuClick: (TemplateInfo) -> Unit,

    ) :
    BaseListAdapter<TemplateInfo, RecyclerView.ViewHolder>(items) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_edit_poster,parent,false)
        return EditPosterViewHolder(MoreStickerItemBinding.bind(view))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        val context = holder.itemView.context

        if (holder is EditPosterViewHolder) {


            val width: Int = getDisplayMetrics().widthPixels

            // The holder's context must be a NewHomeActivity; any other host makes this cast
            // throw.
            holder.binding.ratingText.setMaxHeight(width, holder.itemView.context as NewHomeActivity)

            val constraintSet = ConstraintSet()
            constraintSet.clone(holder.binding.rootView)


            if (item != null) {
                // The "W," prefix makes ConstraintLayout derive the card's width from its height,
                // so a ratio of "16:9" yields "W,16:9".
                constraintSet.setDimensionRatio(holder.binding.cardView.id, "W,"+item.ratio)
            }else{
                constraintSet.setDimensionRatio(holder.binding.cardView.id, "W,1:1")
            }

            // Nothing changes on screen until the edited constraints are written back to the root
            // layout.
            constraintSet.applyTo(holder.binding.rootView)

            var dataObject: BitmapDataObject? = null
            // A null item turns into the text "null", which matches neither branch, so its image
            // is left as is; a URI containing both words takes this first branch.
            if (item?.thumbUri.toString().contains("thumb")) {
                if (item != null) {
                    Glide.with(holder.itemView.context)
                        .load(File(item.thumbUri.toString()).absolutePath)
                        .listener(ThumbLoadListener())
                        .into(holder.binding.image)
                }
            } else if (item?.thumbUri.toString().contains("raw")) {
                if (item != null) {
                    val requestManager = Glide.with(holder.itemView.context)
                    // Only the path part of the URI is used; a URI with no path throws at
                    // filePath!!, which none of the catch blocks below handle.
                    val filePath = Uri.parse(item.thumbUri.toString()).path
                    try {
                        // The file is read synchronously during binding, and both nested use
                        // blocks close their streams even when readObject throws.
                        dataObject = FileInputStream(File(filePath!!)).use { fileInputStream ->
                            ObjectInputStream(fileInputStream).use { objectInputStream ->
                                objectInputStream.readObject() as BitmapDataObject
                            }
                        }
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: ClassNotFoundException) {
                        e.printStackTrace()
                    }

                    // When the stored object could not be read, the image is cleared
                    if (dataObject == null) {
                        // Clearing cancels any pending request on this recycled view and removes
                        // the bitmap left from the poster it showed before.
                        requestManager.clear(holder.binding.image)
                        return
                    }
                    // Glide decodes the stored byte array directly, so no file path is involved on
                    // this path.
                    requestManager.asDrawable().listener(RawLoadListener())
                        .load(dataObject.imageByteArray)
                        .into(holder.binding.image)
                }
            }
        }

    }

    inner class EditPosterViewHolder( val binding: MoreStickerItemBinding) :
        RecyclerView.ViewHolder(binding.rootGroup), View.OnClickListener {

        init {
            // Stretches the row to the full RecyclerView width and requests a layout so the new
            // width applies.
            binding.rootView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.rootView.requestLayout()
            binding.rootView.setOnClickListener(this)
            binding.linearPro.setOnClickListener(this)
        }
        override fun onClick(v: View?) {
            // Without this check a click during removal or a pending update would index items with
            // -1.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            // Only btnMenu and cost_main trigger a callback; clicks from any other id fall through
            // and do nothing.
            when(v?.id){
                R.id.btnMenu -> {
                    val item = items[bindingAdapterPosition]
                    // Null entries in items are skipped rather than passed to the callback.
                    item?.let { onMenuClick(it) }
                }
                R.id.cost_main -> {
                    val item = items[bindingAdapterPosition]
                    item?.let { onCostClick(it) }
                }
            }
        }
    }

    internal inner class ThumbLoadListener : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable?>?,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false leaves the failure to Glide, which then shows any configured error
            // drawable on the target.
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable?>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets Glide set the loaded drawable on the image view itself.
            return false
        }
    }

    internal inner class RawLoadListener : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable?>?,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable?>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            // Same as the thumbnail listener: false hands the finished drawable back to Glide to
            // display.
            return false
        }
    }
}
