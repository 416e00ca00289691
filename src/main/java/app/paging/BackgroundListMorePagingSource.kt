/*
 * Serves an in-memory list of background images to the Paging library in pages of ten, keyed from
 * 1 upward with no backward loading; loading stops at the first empty page.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.font.BackgroundImage
import kotlinx.coroutines.delay
import java.io.IOException

class BackgroundListMorePagingSource(private val items: List<BackgroundImage>) : PagingSource<Int, BackgroundImage>() {

    val PAGE_SIZE = 10
    val FIRST_PAGE = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BackgroundImage> {
        val page: Int = params.key ?: FIRST_PAGE
        // Page 3 covers indices 20 until 30; with 25 items it returns five, and page 4 returns
        // none.
        val start: Int = page * PAGE_SIZE - PAGE_SIZE
        val end: Int = page * PAGE_SIZE
        return try {
            val backgrounds = loadData(items, start, end)
            LoadResult.Page(
                data = backgrounds,
                prevKey = null,
                nextKey = if (backgrounds.isNotEmpty()) page + 1 else null
            )
        } catch (exception: IOException) {
            LoadResult.Error(exception)
        }
    }

    suspend fun loadData(source: List<BackgroundImage>, start: Int, end: Int): List<BackgroundImage> {
        val list: MutableList<BackgroundImage> = java.util.ArrayList()
        for (i in start until end) {
            if (i < source.size)
                list.add(source[i])
        }
        // Only the first page, start 0, returns without the three-second pause.
        if (start != 0) delay(3000L)
        return list
    }

    /**
     * Null makes a refresh restart at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, BackgroundImage>): Int? {
        return null
    }
}
