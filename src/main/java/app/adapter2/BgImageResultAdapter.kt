/*
 * Shows search terms as titled rows and, when one is tapped, opens a results fragment for that
 * term in the host BGImageActivity. getItemViewType picks one of two holder kinds,
 * onCreateViewHolder builds it, and onBindViewHolder writes the term name into either. Each holder
 * listens for clicks on its own view, maps its adapter position back to a TermData and passes it
 * to openCategory, which builds the fragment arguments and asks the activity to swap fragments.
 */
package app.adapter2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseListAdapter
import app.background.SearchResultsFragment3
import app.font.TermData
import app.font.Triple
import app.itembinding.ListItemBinding
import com.evlenor.postermaker.R
import com.evlenor.postermaker.activity.ui.BGImageActivity

class BgImageResultAdapter(items: List<TermData>,  private val activity: BGImageActivity) :
    BaseListAdapter<TermData, RecyclerView.ViewHolder>(items) {
    val layoutManager: RecyclerView.LayoutManager? = null


    /**
     * A grid with several spans gives type 1 (spanCount 3 gives 1); a one-span grid or any other
     * manager state gives type 2.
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
            // Type 2 maps to the class-style holder and every other value to the course-style
            // holder; both inflate the same ListItemBinding.
            BgClassViewHolder(ListItemBinding.inflate(LayoutInflater.from(parent.context), parent))
        else
            BgCourseViewHolder(ListItemBinding.inflate(LayoutInflater.from(parent.context), parent))

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        val context = holder.itemView.context

        if (holder is BgClassViewHolder) {
            holder.binding.title.text = item.name
        } else if (holder is BgCourseViewHolder) {
            holder.binding.title.text = item.name
        }
    }

    companion object {
        private fun openCategory(adapter: BgImageResultAdapter, item: TermData) {
            val state = Triple(
                R.drawable.no_result,
                R.string.result_no_found,
                R.string.try_more_for_search
            )


            // The arguments are attached before the fragment reaches the activity, so they are in
            // place when it is created.
            val arguments = Bundle()
            arguments.putString("key", item.name)
            arguments.putParcelable("emptyState", state)

            val searchResultsFragment = SearchResultsFragment3()
            searchResultsFragment.arguments = arguments

            adapter.activity.replaceFragment(searchResultsFragment, true)
        }
    }

    inner class BgCourseViewHolder( val binding: ListItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            // Forces the container to fill the row width; requestLayout makes the changed params
            // take effect on the next layout pass.
            binding.container.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.container.requestLayout()
            binding.container.setOnClickListener(this)
        }
        override fun onClick(v: View?) {
            // A null view gives a null id, so the comparison is false and the click is ignored.
            if (v?.id.let { it == R.id.itemCourseContainer }) {
                // NO_POSITION means the holder is being removed or awaits an update, so there is
                // no item to open.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                val item = items[bindingAdapterPosition]
                openCategory(this@BgImageResultAdapter, item)
            }
        }
    }

    inner class BgClassViewHolder( val binding: ListItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            // Only the card gets the listener, and onClick acts only when the clicked id matches
            // itemClassInListContainer.
            binding.card.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            if (v?.id.let { it == R.id.itemClassInListContainer }) {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
                val item = items[bindingAdapterPosition]
                openCategory(this@BgImageResultAdapter, item)
            }
        }
    }

}
