/*
 * Shows font categories as rows, each with the category name and a nested RecyclerView listing
 * that category's fonts through FontAdapter. The label given to this adapter is passed unchanged
 * to every nested FontAdapter.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.font.FontCategory
import com.evlenor.postermaker.R
import java.util.ArrayList

class CategoryAdapter(private val context: Context,
                      val categories: ArrayList<FontCategory>,
                      val label : String?,
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class CategoryViewHolder(val view: View): RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * The layout is inflated with the constructor's context rather than the parent's.
         */
        val view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val category = categories[position]
      val  label = label
        holder.itemView.findViewById<TextView>(R.id.categoryName).text = category.catName

        val recyclerView: RecyclerView = holder.itemView.findViewById(R.id.recyclerView)
        // A new FontAdapter is built on every bind, so a recycled row never keeps the previous
        // category's fonts.
        recyclerView.adapter = FontAdapter(holder.itemView.context, category.font,label)
    }

    override fun getItemCount(): Int = categories.size
}
