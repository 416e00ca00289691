/*
 * Turns a plain no-argument call into a simulated click on the row's view-all button.
 */
package app.adapter

class ThumbClickAction(val holder: ThumbBgListAdapter.ThumbRowViewHolder) : (() -> Unit){
    override fun invoke() {
        holder.binding.viewAllButton.performClick()
    }
}
