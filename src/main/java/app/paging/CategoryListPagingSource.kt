/*
 * Pages an in-memory list of categories for the Paging library, ten items per integer key from 1
 * upward, with prevKey always null so only forward loading happens.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.font.Categories
import kotlinx.coroutines.delay
import java.io.IOException

class CategoryListPagingSource(private val items: List<Categories>) : PagingSource<Int, Categories>() {

    val PAGE_SIZE = 10
    val FIRST_PAGE = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Categories> {
        val page: Int = params.key ?: FIRST_PAGE
        val start: Int = page * PAGE_SIZE - PAGE_SIZE
        val end: Int = page * PAGE_SIZE
        return try {
            val categories = loadData(items, start, end)
            LoadResult.Page(
                data = categories,
                prevKey = null,
                nextKey = if (categories.isNotEmpty()) page + 1 else null
            )
        } catch (exception: IOException) {
            LoadResult.Error(exception)
        }
    }

    suspend fun loadData(source: List<Categories>, start: Int, end: Int): List<Categories> {
        val list: MutableList<Categories> = java.util.ArrayList()
        for (i in start until end) {
            // Indices past the end are skipped, so the last page may be short rather than failing.
            if (i < source.size)
                list.add(source[i])
        }
        // Every page except the first waits three seconds before it is returned.
        if (start != 0) delay(3000L)
        return list
    }

    /**
     * Returning null sends refreshes back to page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, Categories>): Int? {
        return null
    }
}
