/*
 * Invoking this action reloads the owner fragment's adapter data.
 */
package app.background

class BackgroundCategoryFooterRefreshAction(private val owner: ImagePickerFragment) : () -> Unit {
    override fun invoke() { owner.adapter!!.refresh() }
}
