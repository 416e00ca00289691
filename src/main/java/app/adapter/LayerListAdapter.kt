/*
 * Shows each layer sticker as a draggable row with a preview, a lock toggle, select and delete
 * buttons, and a grab handle. onBindViewHolder builds the preview from the sticker kind, sets the
 * lock icon and the two hint texts, and wires the row's click listeners. The first bind that finds
 * the stored "isIntro" flag unset starts a chain of intros on that row: the lock hint, then the
 * opposite hint through IntroDismissListener, then the move hint through LayoutIntroListener.
 * lockHint and unlockHint are shared by all rows and overwritten on every bind of a drawable or
 * text sticker.
 */
package app.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.drawable.DrawableSticker
import app.drawable.TextSticker
import app.intro.IntroPresenter
import app.listeners.DismissCallback
import androidx.core.util.Pair
import app.prefs.IntroConfig
import app.prefs.IntroStyle
import app.prefs.ViewTarget
import app.util2.UiUtils
import com.evlenor.postermaker.R
import com.woxthebox.draglistview.DragItemAdapter
import com.xiaopo.flying.sticker.Sticker

/**
 * Layer list rows, one per (id, sticker) Pair. Rows are reordered with DragItemAdapter, which
 * tracks each row by its Pair id.
 */
class LayerListAdapter(var activity: Activity, items: ArrayList<Pair<Long, Sticker>>) :
    DragItemAdapter<Pair<Long, Sticker>, LayerListAdapter.LayerViewHolder>() {

    /**
     * The base class keeps this list, and the methods below read it back as mItemList. Every
     * element must be a Pair, or the casts there throw.
     */
    init {
        itemList = items
    }


    /**
     * Text for the first intro over the lock icon. It stays null until a DrawableSticker or
     * TextSticker row has been bound.
     */
    var lockHint:String? = null
    /**
     * Text for the opposite lock state, shown in the intro that follows the lock click.
     */
    var unlockHint:String? = null

     override fun onBindViewHolder(holder: LayerViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val pair = mItemList[position] as Pair<*, *>
        val sticker = pair.second as Sticker
        try {
            if (sticker is DrawableSticker) {
                // The cast assumes a BitmapDrawable. If it fails, the catch below only logs it,
                // and the row keeps the preview of the recycled holder.
                val drawable = (sticker as DrawableSticker).drawable as BitmapDrawable
                var bmp = drawable.bitmap
                // The preview gets a separate mutable ARGB_8888 copy, so it does not share the
                // sticker's Bitmap object.
                bmp = bmp.copy(Bitmap.Config.ARGB_8888, true)
                holder.imageView.setImageBitmap(bmp)
                // Rotation, alpha and text are reset because the holder may have last shown a text
                // row.
                holder.imageView.setRotationY(0.0F)
                holder.imageView.tag = mItemList[position]
                holder.imageView.alpha = 1f
                holder.textView.text = ""
            } else if (sticker is TextSticker) {
                holder.textView.text = sticker.toTextInfo().text
                holder.textView.gravity = Gravity.CENTER
                // A nonzero bgColor takes precedence over bgDrawable. It fills a 150x150 square,
                // and the alpha is bgAlpha/255, so bgAlpha 128 gives about 0.5.
                if (sticker.toTextInfo().bgColor != 0) {
                    val mutableBitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(mutableBitmap)
                    canvas.drawColor(sticker.toTextInfo().bgColor)
                    holder.imageView.setImageBitmap(mutableBitmap)
                    holder.imageView.alpha = sticker.toTextInfo().bgAlpha / 255.0f
                } else {
                    // "0" as bgDrawable means no background texture, so a transparent drawable
                    // is shown at full alpha.
                    if (sticker.toTextInfo().bgDrawable.equals("0")) {
                        holder.imageView.alpha = 1f
                        holder.imageView.setImageResource(R.drawable.trans)
                    } else {
                        // bgDrawable is looked up as a drawable resource name. The texture is
                        // decoded with inScaled false, so it keeps its pixel size and is tiled by
                        // the REPEAT shader over a 150x150 square.
                        val id: Int = activity.resources
                            .getIdentifier(
                                sticker.toTextInfo().bgDrawable, "drawable",
                                activity.packageName
                            )
                        val src = Rect(0, 0, 150, 150)
                        val paint = Paint()
                        val options = BitmapFactory.Options()
                        options.inScaled = false
                        val texture = BitmapFactory.decodeResource(activity.resources, id, options)
                        val shader = BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                        paint.shader = shader
                        val mutableBitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(mutableBitmap)
                        canvas.drawRect(src, paint)
                        holder.imageView.setImageBitmap(mutableBitmap)
                        holder.imageView.alpha = sticker.toTextInfo().bgAlpha / 255.0f
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // For Sticker types other than these two, the lock icon keeps the recycled holder's image
        // and the hints keep their last values.
        if (sticker is DrawableSticker) {
            if(sticker.locked){
                holder.lockView.setImageResource(R.drawable.ic_baseline_lock_24)
                lockHint = "Tap to Unlock"
                unlockHint = "Tap to lock"
            } else {
                holder.lockView.setImageResource(R.drawable.ic_baseline_lock_open_24)
                lockHint = "Tap to lock"
                unlockHint = "Tap to Unlock"
            }
        }
        if (sticker is TextSticker) {
            if(sticker.locked){
                holder.lockView.setImageResource(R.drawable.ic_baseline_lock_24)
                lockHint = "Tap to Unlock"
                unlockHint = "Tap to lock"
            } else {
                holder.lockView.setImageResource(R.drawable.ic_baseline_lock_open_24)
                lockHint = "Tap to lock"
                unlockHint = "Tap to Unlock"
            }
        }

        // Because introShown becomes 1 and "isIntro" is stored true right after, only the first
        // row bound under this condition can start the intro. If lockHint is still null at that
        // point, no intro is shown, but the flag is still stored.
        if (!UiUtils.createStore(holder.itemView.context).getBoolean("isIntro")&& introShown == 0) {
            if (lockHint != null) {
                val config = IntroConfig()
                val style = IntroStyle()
                config.target = ViewTarget(holder.lockView)
                config.text = lockHint!!
                style.bg = null
                config.dismissListener = IntroDismissListener(holder, this)
                var intro = IntroPresenter(activity, config, style)
                intro.show()
            }
            introShown = 1
            UiUtils.createStore(holder.itemView.context).getBoolean("isIntro")
            UiUtils.createStore(holder.itemView.context).putBoolean("isIntro", true)
        }
        // Every bind replaces the three listeners with ones that capture this row's sticker and
        // holder. The trailing 0 is passed as it stands.
        holder.deleteView.setOnClickListener(ClickListener(sticker, this, 0))
        holder.selectView.setOnClickListener(ActionClickListener4(sticker, holder, this, 0))
        holder.lockView.setOnClickListener(ActionClickListener3(sticker, holder, this, 0))

    }

    /**
     * Second step of the intro chain, started when the lock-hint intro ends.
     */
    class IntroDismissListener(
        private val holder: LayerViewHolder,
        private val adapter: LayerListAdapter
    ) : DismissCallback  {

        // Taken when this row's intro starts, before later binds overwrite the adapter fields.
        private val hint: String? = adapter.unlockHint

        /**
         * Cancelling ends the chain; it only stores "isIntro" as true.
         */
        override fun onCancel() {
            UiUtils.createStore(holder.itemView.context).getBoolean("isIntro")
            UiUtils.createStore(holder.itemView.context).putBoolean("isIntro", true)
        }

        override fun onDismiss() {
            // Runs the lock listener as a tap would, then shows the saved hint. That intro's
            // dismissal hands on to LayoutIntroListener.
            holder.lockView.performClick()
            if (hint != null) {
                val config = IntroConfig()
                val style = IntroStyle()
                config.target = ViewTarget(holder.lockView)
                config.text = hint
                style.bg = null
                config.dismissListener = LayoutIntroListener(holder, adapter)
                var intro = IntroPresenter(adapter.activity, config, style)
                intro.show()
            }
        }

    }

    @JvmField var introShown = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(mLayoutId, parent, false)
         return LayerViewHolder(view)

    }

    /**
     * Stable row id for dragging. Pair.first must be a Number that is unique per item, or the
     * cast fails or rows get mixed up.
     */
    override fun getUniqueItemId(position: Int): Long {
        val obj = mItemList[position]
        return ((obj as Pair<*, *>).first as Number).toLong()
    }

    /**
     * Read by every LayerViewHolder. The grab handle is the img_updown view, and false means
     * dragging does not wait for a long press.
     */
    val mLayoutId: Int = R.layout.list_item
    val mGrabHandleId = R.id.img_updown
    val mDragOnLongPress = false

    /**
     * Declared inner so the constructor can pass the adapter's mGrabHandleId and mDragOnLongPress
     * to DragItemAdapter.ViewHolder.
     */
    inner class LayerViewHolder(
        itemView: View
    ) : DragItemAdapter.ViewHolder(itemView, mGrabHandleId, mDragOnLongPress) {

        @JvmField val lockView: ImageView = itemView.findViewById<ImageView>(R.id.img_lock)
        val moveView: ImageView = itemView.findViewById<ImageView>(R.id.img_updown)
        val imageView: ImageView = itemView.findViewById<ImageView>(R.id.image1)
        val selectView: ImageView = itemView.findViewById<ImageView>(R.id.img_select)
        val deleteView: ImageView = itemView.findViewById<ImageView>(R.id.img_delete)
        val textView: TextView = itemView.findViewById<TextView>(R.id.auto_fit_edit_text)
        /**
         * Returning true reports the long click as consumed.
         */
        override fun onItemLongClicked(view: View): Boolean {
            return true
        }

        override fun onItemClicked(view: View) {
            // A plain click on the row needs no handling
        }

    }

}
