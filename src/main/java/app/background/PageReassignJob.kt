package app.background

import app.font.TemplateInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PageReassignJob(private val owner: MyDesignsFragment, private val item: TemplateInfo) {
    suspend fun run() {
        // Stores the template as a new row and moves its text and sticker rows over to the new id
        val templateId = owner.db.insertTemplate(item)
        val fontItemList = owner.db.queryTextInfos(item.templateId)
        val list = owner.db.queryStickerInfos(item.templateId)

        fontItemList.forEach { textInfo ->
            textInfo?.let {
                // The new row id comes back as a Long and the text and sticker rows store an Int.
                it.templateId=templateId.toInt()
                owner.db.insertTextInfo(it)
            }
        }

        list.forEach { elementInfo ->
            elementInfo?.let {
                it.templateId=templateId.toInt()
                owner.db.insertStickerInfo(it)
            }
        }

        // LiveData.observe must run on the main thread, so the reload switches there.
        withContext(Dispatchers.Main) {
            owner.loadDesigns()
        }
    }
}
