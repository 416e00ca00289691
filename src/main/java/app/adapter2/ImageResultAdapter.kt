/*
 * Lists search terms as titled rows and opens a results fragment for a tapped term inside the host
 * ImageActivity. One of two holder kinds is chosen per row; both show the term name. Each holder
 * catches clicks on its own view, looks up the TermData at its adapter position and calls
 * openCategory, which packs the term and an empty-state description into arguments and has the
 * activity show the fragment.
 */
package app.adapter2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseListAdapter
import app.background.SearchResultsFragment
import app.font.TermData
import app.font.Triple
import app.itembinding.ListItemBinding
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.ImageActivity

class ImageResultAdapter(items: List<TermData>, private val activity: ImageActivity) :
    BaseListAdapter<TermData, RecyclerView.ViewHolder>(items) {
    val layoutManager: RecyclerView.LayoutManager? = null

   /**
    * A grid manager with more than one span yields type 1; a single span or no grid manager yields
    * type 2.
    */
   override fun getItemViewType(position: Int): Int {
        if (layoutManager != null && layoutManager is GridLayoutManager) {
            if ((layoutManager as GridLayoutManager).spanCount == 1) {
                return 2
            }
            return 1
        }
        return 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 2)
            // Type 2 becomes the class-style holder and any other type the course-style holder,
            // both over the same ListItemBinding layout.
            ImageClassViewHolder(ListItemBinding.inflate(LayoutInflater.from(parent.context), parent))
        else
            ImageCourseViewHolder(ListItemBinding.inflate(LayoutInflater.from(parent.context), parent))

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        val context = holder.itemView.context

        if (holder is ImageClassViewHolder) {
            holder.binding.title.text = item.name
        } else if (holder is ImageCourseViewHolder) {
            holder.binding.title.text = item.name
        }
    }

    companion object {
        private fun openCategory(adapter: ImageResultAdapter, item: TermData) {
            // The drawable and two strings describe what the results screen shows when the search
            // finds nothing.
            val state = Triple(
                R.drawable.no_result,
                R.string.result_no_found,
                R.string.try_more_for_search
            )

            val arguments = Bundle()
            arguments.putString("key", item.name)
            arguments.putParcelable("emptyState", state)

            // Arguments are set before showFragment, so the fragment has them when it is created.
            val searchResultsFragment = SearchResultsFragment()
            searchResultsFragment.arguments = arguments

            adapter.activity.showFragment(searchResultsFragment, true)
        }
    }

    inner class ImageCourseViewHolder( val binding: ListItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            // Makes the container span the row width; requestLayout applies the changed width.
            binding.container.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.container.requestLayout()
            binding.container.setOnClickListener(this)
        }
        override fun onClick(v: View?) {
            // A null view yields a null id, so the check fails and nothing opens.
            if (v?.id.let { it == R.id.itemCourseContainer }) {
                // A holder being removed or awaiting an update has no valid position, so there is
                // no item to look up.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                val item = items[bindingAdapterPosition]
                openCategory(this@ImageResultAdapter, item)
            }
        }
    }

    inner class ImageClassViewHolder( val binding: ListItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            // The listener sits on the card, yet onClick proceeds only for the id
            // itemClassInListContainer.
            binding.card.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            if (v?.id.let { it == R.id.itemClassInListContainer }) {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                val item = items[bindingAdapterPosition]
                openCategory(this@ImageResultAdapter, item)
            }
        }
    }

}
