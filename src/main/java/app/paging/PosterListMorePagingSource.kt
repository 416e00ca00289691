/*
 * Supplies a fixed list of posters to the Paging library in forward-only pages of ten keyed from
 * 1; each load slices the list and the first empty slice ends paging.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.font.Poster
import kotlinx.coroutines.delay
import java.io.IOException

class PosterListMorePagingSource(private val items: List<Poster>) : PagingSource<Int, Poster>() {

    val PAGE_SIZE = 10
    val FIRST_PAGE = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Poster> {
        // A null key means the initial load, which uses page 1.
        val page: Int = params.key ?: FIRST_PAGE
        val start: Int = page * PAGE_SIZE - PAGE_SIZE
        // end is exclusive: page 1 spans indices 0 to 9.
        val end: Int = page * PAGE_SIZE
        return try {
            val posters = loadData(items, start, end)
            LoadResult.Page(
                data = posters,
                prevKey = null,
                nextKey = if (posters.isNotEmpty()) page + 1 else null
            )
        } catch (exception: IOException) {
            LoadResult.Error(exception)
        }
    }

    suspend fun loadData(source: List<Poster>, start: Int, end: Int): List<Poster> {
        val list: MutableList<Poster> = java.util.ArrayList()
        for (i in start until end) {
            if (i < source.size)
                list.add(source[i])
        }
        // Later pages are held back three seconds; page 1 returns at once.
        if (start != 0) delay(3000L)
        return list
    }

    override fun getRefreshKey(state: PagingState<Int, Poster>): Int? {
        return null
    }
}
