/*
 * Lists text styles as thumbnails that Glide loads from the app's text_effect_thumb assets folder,
 * using each style's image file name. The tapped TextStyle is passed to listener. Each holder is
 * built from the adapter_text layout by finding ivImage by hand. If ivImage is absent, a
 * NullPointerException naming that id is thrown.
 */
package app.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.font.TextStyle
import com.bumptech.glide.Glide
import com.evlenor.postermaker.R

class TextEffectListAdapter(
    list: List<TextStyle>,
    private val listener : (TextStyle)->Unit) :
    BaseListAdapter<TextStyle, RecyclerView.ViewHolder>(list) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_text, parent, false)
        val layout = view as RelativeLayout
        val ivImage: ImageView? = ViewBindings.findChildViewById(view, R.id.ivImage)
        if (ivImage == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivImage))
        }
        val binding = ChildViewBinding(layout, layout, ivImage, 4)
        return TextEffectViewHolder(binding)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as TextEffectViewHolder) {

            val textStyle = items[position]

            Glide.with(holder.itemView.context)
                .load(Uri.parse("file:///android_asset/text_effect_thumb/"+textStyle.image))
                .into(binding.child as ImageView)
        }
    }

    inner class TextEffectViewHolder internal constructor(val binding: ChildViewBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            (binding.child as ImageView).setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.ivImage -> {
                    // Tapping a row that is being removed yields NO_POSITION. That case returns
                    // early, before items is indexed.
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                    val textStyle = items[bindingAdapterPosition]
                    listener.invoke(textStyle)
                }
            }
        }

    }
}
