package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.font.Poster
import kotlinx.coroutines.delay
import java.io.IOException

class PosterListMorePagingSource(private val service: List<Poster>) : PagingSource<Int, Poster>() {

    val PAGE_SIZE = 10
    val FIRST_PAGE = 1

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Poster> {
        // Keys are 1-based; page 1 is used when none is given.
        val position: Int = params.key ?: FIRST_PAGE
        // Page 5 spans indices 40 until 50.
        val start: Int = position * PAGE_SIZE - PAGE_SIZE
        val end: Int = position * PAGE_SIZE
        return try {
            val photos = loadData(service, start, end)
            // Append-only paging; an empty page signals the end.
            LoadResult.Page(
                data = photos,
                prevKey = null,
                nextKey = if (photos.isNotEmpty()) position + 1 else null
            )
        } catch (exception: IOException) {
            LoadResult.Error(exception)
        }
    }

    suspend fun loadData(`object`: List<Poster>, start: Int, end: Int): List<Poster> {
        val list: MutableList<Poster> = java.util.ArrayList()
        for (i in start until end) {
            // Indices beyond the list are skipped, so the last page may be short.
            if (i < `object`.size)
                list.add(`object`[i])
        }
        // Called for every page after the first.
        if (start != 0) delay(3000L)
        return list
    }

    /**
     * Refresh always restarts from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, Poster>): Int? {
        return null
    }
}
