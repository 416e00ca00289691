/*
 * Binds the rows of a font list. Each row shows the font name with ".ttf" removed. A font already
 * downloaded to the external "font" folder previews the label in its own typeface; one that is not
 * yet downloaded shows a download icon and a remote preview image. Each row's click goes to
 * ActionClickListener2 case 0, which downloads the font or returns it.
 */
package app.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.font.Font
import com.bumptech.glide.Glide
import com.evlenor.postermaker.AppMainApplication
import com.evlenor.postermaker.R
import java.io.File

class FontAdapter(private val context: Context, private var items: List<Font>, private val label: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as FontViewHolder
        val item = items[position]
        // replace removes every ".ttf", so "Lobster.ttf" is shown as "Lobster".
        holder.view.findViewById<TextView>(R.id.textViewContent).text =
            item.name?.let { it.replace(".ttf", "") }

        // With a null name, path and fontFile stay null and neither branch below runs, so a
        // recycled holder keeps whatever visibility it had before.
        val path = item.name?.let {
            holder.view.context
                .getExternalFilesDir(null)
                .toString() + File.separator + "font"
        }
        val dir = path?.let { File(it) }
        dir?.mkdirs()
        val fontFile = dir?.let { item.name?.let { it1 -> File(it, it1) } }


       if(fontFile != null) {
           if (fontFile.exists()) {
               holder.view.findViewById<ImageView>(R.id.ivDownload).visibility = View.GONE
               holder.view.findViewById<TextView>(R.id.textTitle).visibility = View.VISIBLE
               holder.view.findViewById<ImageView>(R.id.ivImage).visibility = View.GONE
               // createFromFile throws on a file it cannot read as a font; the exception is caught
               // so the row still shows the label in its current typeface.
               try {
                   val typeface: Typeface = Typeface.createFromFile(fontFile)
                   holder.view.findViewById<TextView>(R.id.textTitle).typeface = typeface
               } catch (e: Exception) {
                   e.printStackTrace()
               }
               holder.view.findViewById<TextView>(R.id.textTitle).text = label
           } else {
               // An undownloaded font flips all three views back, because a recycled holder may
               // still show another font's preview.
               holder.view.findViewById<ImageView>(R.id.ivDownload).visibility = View.VISIBLE
               holder.view.findViewById<TextView>(R.id.textTitle).visibility = View.GONE
               holder.view.findViewById<ImageView>(R.id.ivImage).visibility = View.VISIBLE

               Glide.with(holder.view)
                   .load(AppMainApplication.imageUrl + "fontimages/" + item.image)
                   .into(holder.view.findViewById<ImageView>(R.id.ivImage))
           }
       }
        // A new listener is set on every bind so the click always carries this position's item.
        holder.view.setOnClickListener(ActionClickListener2(holder,item,0))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The layout is inflated against the parent without attaching it, since RecyclerView
        // attaches it itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_item, parent, false)
        return FontViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class FontViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
