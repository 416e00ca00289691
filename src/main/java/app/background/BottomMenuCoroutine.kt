/*
 * Deletes the given template through the fragment's db in the caller's coroutine context, then
 * switches to the main dispatcher to reload the design list.
 */
package app.background

import app.font.TemplateInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun bottomMenuCoroutine(owner: MyDesignsFragment, posterModel: TemplateInfo) {
    val db = owner.db
    val id = posterModel.templateId
    db.deleteTemplate(id)
    withContext(Dispatchers.Main) {
        owner.loadDesigns()
    }
}
