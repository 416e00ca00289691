package app.photopicker

import android.os.Handler
import android.os.Looper
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList

import com.unsplash.pickerandroid.photopicker.UnsplashPhotoPicker
import com.unsplash.pickerandroid.photopicker.data.UnsplashPhoto

import app.photosearch.PhotoSearchRepository
import io.reactivex.schedulers.Schedulers
import textchanges.TextChangeTextChangeObservable
import java.util.concurrent.TimeUnit

class PhotoSearchViewModel(
    val repository: PhotoSearchRepository

) : BasePhotoViewModel() {

    /**
     * The name is computed again on every read.
     */
    override val tag: String
        get() = PhotoSearchViewModel::class.java.simpleName
    val photosLiveData = MutableLiveData<PagedList<UnsplashPhoto>>()

    /**
     * Searches for the field's text now and again 500 ms after each change; a newer query drops the
     * older one's answer. emptyState is true while a search runs.
     */
    fun bindSearch(editText: EditText) {
        val main = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }
        TextChangeTextChangeObservable(editText).debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(main)
            .doOnNext { emptyState.value = true }
            .switchMap { repository.loadPhotos(it.toString(), UnsplashPhotoPicker.getPageSize()).subscribeOn(Schedulers.io()) }
            .observeOn(main)
            .subscribe(PhotoSearchObserver())
    }

    /**
     * This is the only observer that passes the cast in PhotoObserver.onNext; viewModel gives it the
     * outer instance so pages reach photosLiveData.
     */
    inner class PhotoSearchObserver : PhotoObserver<PagedList<UnsplashPhoto>>() {
        val viewModel: PhotoSearchViewModel
            get() = this@PhotoSearchViewModel
    }
}
