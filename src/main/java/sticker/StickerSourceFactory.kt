package sticker

import androidx.paging.PagingSource
import androidx.paging.PagingState

/** A fresh paging source over the same in-memory list on every call; keys are item offsets. */
class StickerSourceFactory<T : Any>(private val list: List<T>) : () -> PagingSource<Int, T> {
    override fun invoke(): PagingSource<Int, T> = object : PagingSource<Int, T>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
            val start = params.key ?: 0
            val end = minOf(start + params.loadSize, list.size)
            return LoadResult.Page(
                data = if (start < end) list.subList(start, end) else emptyList(),
                prevKey = null,
                nextKey = if (end < list.size) end else null
            )
        }

        override fun getRefreshKey(state: PagingState<Int, T>): Int? = null
    }
}
