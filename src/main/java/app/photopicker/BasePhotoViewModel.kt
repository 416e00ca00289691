package app.photopicker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.unsplash.pickerandroid.photopicker.data.UnsplashPhoto

import h1.c2_2

/**
 * The flags set here start as null until first set, so observers should treat null as unset.
 */
abstract class BasePhotoViewModel: ViewModel() {

    abstract inner class PhotoObserver<Data> : i8.i_2<Data> {
        @Suppress("UNCHECKED_CAST")
        override fun g(data: Data) {
            emptyState.value = false

            // The search observer is the only subclass; it publishes the loaded page list
            val observer = this as PhotoSearchViewModel.PhotoSearchObserver
            observer.viewModel.photosLiveData.value = data as c2_2<UnsplashPhoto>
        }

        /**
         * A failure clears both the empty and loading flags.
         */
        override fun c(e: Throwable) {
            emptyState.value = false
            loadingState.value = false
        }

        override fun onComplete() {
        }

        override fun b(d: l8.b_2) {
            disposables.d(d)
        }
    }

    abstract val tag: String
    val loadingState = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    val emptyState = MutableLiveData<Boolean>()
    val disposables = l8.a_2()

    override fun onCleared() {
        // Dispose every subscription held by this view model
        if (!disposables.j) {
            val oldResources = synchronized(disposables) {
                if (disposables.j) {
                    return
                }
                val resources = disposables.i
                disposables.i = null
                resources
            }
            disposables.f(oldResources)
        }
    }
}
