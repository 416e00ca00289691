/*
 * A base view model that holds loading, error and empty-state LiveData and a CompositeDisposable.
 * Its inner PhotoObserver writes Rx results into that state and adds each subscription to the
 * composite, so onCleared disposes them all together.
 */
package app.photopicker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import androidx.paging.PagedList

import com.unsplash.pickerandroid.photopicker.data.UnsplashPhoto

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BasePhotoViewModel: ViewModel() {

    /**
     * onNext clears emptyState, then casts itself to PhotoSearchObserver. Any other subclass
     * throws ClassCastException on its first item.
     */
    abstract inner class PhotoObserver<Data : Any> : Observer<Data> {
        @Suppress("UNCHECKED_CAST")
        override fun onNext(data: Data) {
            emptyState.value = false

            // The search observer is the only subclass; it publishes the loaded page list
            val observer = this as PhotoSearchViewModel.PhotoSearchObserver
            observer.viewModel.photosLiveData.value = data as PagedList<UnsplashPhoto>
        }

        override fun onError(e: Throwable) {
            // An error clears both emptyState and loadingState. errorMessage is left as it was.
            emptyState.value = false
            loadingState.value = false
        }

        override fun onComplete() {
        }

        override fun onSubscribe(disposable: Disposable) {
            disposables.add(disposable)
        }
    }

    abstract val tag: String
    val loadingState = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    val emptyState = MutableLiveData<Boolean>()
    val disposables = CompositeDisposable()

    override fun onCleared() {
        // Dispose every subscription held by this view model
        disposables.dispose()
    }
}
