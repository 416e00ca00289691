package pagedata

import androidx.paging.PagingData
import androidx.paging.map
import app.font.StickerListB

/** Each sticker category of a page passed through unchanged. */
class StickerPageMapper : (PagingData<StickerListB>) -> PagingData<StickerListB> {
    override fun invoke(pagingData: PagingData<StickerListB>): PagingData<StickerListB> = pagingData.map { it }
}
