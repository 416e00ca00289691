package app.callbacks

import com.evlenor.postermaker.activity.ui.CreateLogoActivity

/**
 * Builds a map of sticker ID to TextInfo or ElementInfo for undo operations.
 */
class StickerMapBuilder(private val activity: CreateLogoActivity) : () -> HashMap<Int, Any> {
    /**
     * Element ids are written after text ids, so an element replaces a text entry that shares its
     * id.
     */
    override fun invoke(): HashMap<Int, Any> {
        val stickerMap = HashMap<Int, Any>()
        for (textInfo in activity.textingR) {
            stickerMap[textInfo.textId] = textInfo
        }
        for (elementInfo in activity.elementaryR) {
            stickerMap[elementInfo.compId] = elementInfo
        }
        return stickerMap
    }
}
