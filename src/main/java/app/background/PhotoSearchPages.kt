package app.background

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import app.photosearch.PhotoSearchRepository
import com.evlenor.postermaker.AppMainApplication
import com.unsplash.pickerandroid.photopicker.UnsplashPhotoPicker
import com.unsplash.pickerandroid.photopicker.data.UnsplashPhoto
import io.reactivex.schedulers.Schedulers

/**
 * One query's photo search, page by page: photos gets the whole list after each page, failure
 * the message of a first page that could not be loaded.
 */
class PhotoSearchPages(private val query: String) : PagedList.Callback() {
    val photos = MutableLiveData<ArrayList<UnsplashPhoto>>()
    val failure = MutableLiveData<String>()
    private var pagedList: PagedList<UnsplashPhoto>? = null

    fun load() {
        val main = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }
        PhotoSearchRepository(AppMainApplication.baseUrl)
            .loadPhotos(query, UnsplashPhotoPicker.getPageSize())
            .subscribeOn(Schedulers.io())
            .observeOn(main)
            .subscribe({ list ->
                pagedList = list
                list.addWeakCallback(this)
                photos.value = ArrayList(list)
            }, { failure.value = it.message.orEmpty() })
    }

    /** Asks for the page after the last one loaded. */
    fun loadMore() {
        pagedList?.let { if (it.isNotEmpty()) it.loadAround(it.size - 1) }
    }

    override fun onInserted(position: Int, count: Int) {
        pagedList?.let { photos.value = ArrayList(it) }
    }

    override fun onChanged(position: Int, count: Int) {}

    override fun onRemoved(position: Int, count: Int) {}
}
