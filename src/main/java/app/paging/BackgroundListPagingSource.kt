/*
 * Hands a fixed list of background categories to the Paging library ten at a time, starting at key
 * 1 and only moving forward; load computes the index window and loadData slices it.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.font.ThumbBgCategory
import kotlinx.coroutines.delay
import java.io.IOException

class BackgroundListPagingSource(private val items: List<ThumbBgCategory>) : PagingSource<Int, ThumbBgCategory>() {

    val PAGE_SIZE = 10
    val FIRST_PAGE = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ThumbBgCategory> {
        val page: Int = params.key ?: FIRST_PAGE
        // Key 2 maps to indices 10 until 20, so pages never overlap.
        val start: Int = page * PAGE_SIZE - PAGE_SIZE
        val end: Int = page * PAGE_SIZE
        return try {
            val categories = loadData(items, start, end)
            // A page with items always asks for one more; only an empty page, returned once the
            // list is used up, sets nextKey to null.
            LoadResult.Page(
                data = categories,
                prevKey = null,
                nextKey = if (categories.isNotEmpty()) page + 1 else null
            )
        } catch (exception: IOException) {
            LoadResult.Error(exception)
        }
    }

    suspend fun loadData(source: List<ThumbBgCategory>, start: Int, end: Int): List<ThumbBgCategory> {
        val list: MutableList<ThumbBgCategory> = java.util.ArrayList()
        for (i in start until end) {
            if (i < source.size)
                list.add(source[i])
        }
        if (start != 0) delay(3000L)
        return list
    }

    override fun getRefreshKey(state: PagingState<Int, ThumbBgCategory>): Int? {
        return null
    }
}
