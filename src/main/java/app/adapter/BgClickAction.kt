/*
 * Turns a plain no-argument call into a simulated click on the holder's view-all button.
 */
package app.adapter

class BgClickAction(val holder: BgImageListAdapter.BgImageViewHolder) : (() -> Unit){
    override fun invoke() {
        holder.binding.viewAllButton.performClick()
    }
}
