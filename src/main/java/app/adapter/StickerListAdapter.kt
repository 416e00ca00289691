/*
 * Shows stickers from BaseListAdapter's items. Positions 0 to 3 load a thumbnail from a URL joined
 * from AppMainApplication's imageUrl, tempSticker and the sticker's stImage. From position 4 on,
 * the view-all button is shown. A tap on the image passes that sticker to the activity's
 * onStickerSelected. A tap on the view-all button runs viewAllCallback.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.widget.ImageView
import android.widget.ProgressBar
import app.binding.EmptyStateBinding
import app.font.StickerListC
import app.poster.ProgressImageLoader
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.evlenor.postermaker.AppMainApplication
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.StickerListActivity

class StickerListAdapter(list: List<StickerListC>,
    private val activity: StickerListActivity,
    private val viewAllCallback:(()-> Unit)
) : BaseListAdapter<StickerListC, RecyclerView.ViewHolder>(list) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        StickerViewHolder(EmptyStateBinding.inflateItemPost(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as StickerViewHolder) {
            val sticker = items[position]

            val tempUrl = AppMainApplication.imageUrl + AppMainApplication.tempSticker + sticker.stImage
            val imageUrl = AppMainApplication.imageUrl
            val thSticker = AppMainApplication.thSticker

            // Only the first four items show an image; the rest show the "view all" entry
            if(position > 3){
                binding.secondaryButton!!.visibility = View.VISIBLE
            }else{
                // The loader gets the image view and the progress bar from the same binding.
                ProgressImageLoader(binding.titleView as ImageView, binding.imageView as ProgressBar)
                    .loadImage(tempUrl, RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                binding.secondaryButton!!.visibility = View.GONE
            }


        }
    }

    /**
     * The root and both tap targets are nullable in this binding and are forced with !!. A layout
     * without them throws when the holder is created.
     */
    inner class StickerViewHolder(internal val binding: EmptyStateBinding) : RecyclerView.ViewHolder(binding.containerView!!), View.OnClickListener {

        init {
            binding.titleView!!.setOnClickListener(this)
            binding.secondaryButton!!.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.itemCourseImg -> {
                    // A holder that has lost its position ignores the tap instead of indexing
                    // items with -1.
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                    val sticker = items[bindingAdapterPosition]
                    activity.onStickerSelected(sticker)
                }
                R.id.lvViewAll -> {
                    viewAllCallback()
                }
            }
        }
    }
}
