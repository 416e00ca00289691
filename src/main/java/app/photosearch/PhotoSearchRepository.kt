/*
 * Serves the photo picker's search as a paged list fetched from baseUrl over OkHttp. loadPhotos
 * builds, when subscribed, a PagedList on a SearchDataSource for the query; later pages are
 * fetched on one background thread and reported on the main thread. Each page calls search, which
 * builds the URL, runs the request synchronously and reads the results array with Gson. Page keys
 * are 1-based page numbers, and a list ends at its first short page.
 */
package app.photosearch

import android.os.Handler
import android.os.Looper
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import com.google.gson.Gson
import com.unsplash.pickerandroid.photopicker.data.UnsplashPhoto
import io.reactivex.Observable
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The Unsplash picker's photo search, answered by the server at baseUrl
 * (GET photos/search?query=&page=&per_page=).
 */
class PhotoSearchRepository(private val baseUrl: String) {

    private class SearchResponse(val results: List<UnsplashPhoto>?)

    private val client = OkHttpClient()
    /**
     * A single thread, so page requests run one at a time, in the order they were asked for.
     */
    private val fetchExecutor: Executor = Executors.newSingleThreadExecutor()
    /**
     * Posts each notification to the main looper so list updates reach the UI on its thread.
     */
    private val mainExecutor = Executor { Handler(Looper.getMainLooper()).post(it) }

    /** One paged list per query; pages are fetched as the list is scrolled. */
    fun loadPhotos(query: String, pageSize: Int): Observable<PagedList<UnsplashPhoto>> =
        Observable.fromCallable {
            val config = PagedList.Config.Builder()
                .setPageSize(pageSize)
                .setInitialLoadSizeHint(pageSize)
                .setEnablePlaceholders(false)
                .build()
            // build() runs loadInitial on the calling thread, so the first request runs wherever
            // the Observable is subscribed.
            PagedList.Builder(SearchDataSource(query), config)
                .setFetchExecutor(fetchExecutor)
                .setNotifyExecutor(mainExecutor)
                .build()
        }

    private fun search(query: String, page: Int, pageSize: Int): List<UnsplashPhoto> {
        // The path is appended by plain concatenation, so baseUrl must end with a slash; toHttpUrl
        // throws IllegalArgumentException for a malformed result.
        val url = (baseUrl + "photos/search").toHttpUrl().newBuilder()
            .addQueryParameter("query", query)
            .addQueryParameter("page", page.toString())
            .addQueryParameter("per_page", pageSize.toString())
            .build()
        // use closes the response even when the status check throws.
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP " + response.code)
            // A body with no results array gives an empty list rather than null.
            return Gson().fromJson(response.body!!.charStream(), SearchResponse::class.java).results.orEmpty()
        }
    }

    private inner class SearchDataSource(val query: String) : PageKeyedDataSource<Int, UnsplashPhoto>() {
        override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, UnsplashPhoto>) {
            val photos = search(query, 1, params.requestedLoadSize)
            // A first page shorter than requested leaves no next key: 20 asked and 12 returned
            // ends the list. Errors here are not caught, so they leave build and end the
            // Observable with that error.
            callback.onResult(photos, null, if (photos.size < params.requestedLoadSize) null else 2)
        }

        /**
         * Paging starts at page 1 with no previous key, so no earlier page is ever asked for.
         */
        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, UnsplashPhoto>) {}

        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, UnsplashPhoto>) {
            // A failed later page ends the list where it is.
            val photos = try { search(query, params.key, params.requestedLoadSize) } catch (e: IOException) { emptyList() }
            // A full page asks for the next number; a short or empty page ends the list.
            callback.onResult(photos, if (photos.size < params.requestedLoadSize) null else params.key + 1)
        }
    }
}
