package app.photopicker

import androidx.lifecycle.MutableLiveData

import com.unsplash.pickerandroid.photopicker.data.UnsplashPhoto

import h1.c2_2

import repository.PhotoRepository

class PhotoSearchViewModel(
    val repository: PhotoRepository

) : BasePhotoViewModel() {

    /**
     * The name is computed again on every read.
     */
    override val tag: String
        get() = PhotoSearchViewModel::class.java.simpleName
    val photosLiveData = MutableLiveData<c2_2<UnsplashPhoto>>()

    /**
     * This is the only observer that passes the cast in PhotoObserver.g; viewModel gives it the
     * outer instance so pages reach photosLiveData.
     */
    inner class PhotoSearchObserver : PhotoObserver<c2_2<UnsplashPhoto>>() {
        val viewModel: PhotoSearchViewModel
            get() = this@PhotoSearchViewModel
    }
}
