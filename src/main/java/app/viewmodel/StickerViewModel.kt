/*
 * View model for sticker screens. Server sticker categories come either as paged data or as one
 * Resource. A list already in hand is paged through the shared pager helper, which caches its
 * pages in the view model scope.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.font.Resource
import app.font.StickerListA
import app.font.StickerListB
import app.font.StickerListC
import app.repository.MainRepository
import kotlinx.coroutines.Dispatchers
import sticker.StickerSourceFactory

class StickerViewModel(private val mainRepository: MainRepository) : ViewModel() {

    /** The sticker categories of the server, paged; nothing when the call fails. */
    fun getStickers(apiKey: String, packageName: String) = liveData<PagingData<StickerListB>>(Dispatchers.IO) {
        // A failed request yields an empty list instead of an error, so observers still get paging
        // data, just with no items.
        val categories = try {
            mainRepository.apiHelper.apiService.getStickerData(apiKey, packageName).data
        } catch (exception: Exception) {
            emptyList<StickerListB>()
        }
        // emitSource forwards every PagingData the pager emits to this LiveData.
        emitSource(pager(categories))
    }

    /** The sticker categories of the server at once, with loading and error states. */
    fun getStickerData(apiKey: String, packageName: String) = liveData<Resource<StickerListA>>(Dispatchers.IO) {
        // Loading comes first, then exactly one success carrying the whole response, or one error.
        emit(Resource.loading())
        try {
            emit(Resource.success(mainRepository.apiHelper.apiService.getStickerData(apiKey, packageName)))
        } catch (exception: Exception) {
            // When the exception has no message, a fixed text stands in so the error is never
            // null.
            emit(Resource.error(exception.message ?: "Error Occurred!"))
        }
    }

    /** The stickers of one category, paged. */
    fun getStickers(stickers: List<StickerListC>) = pager(stickers)

    /**
     * Same as getStickers with a list: each call creates a new Pager.
     */
    fun getPagingData(stickers: List<StickerListC>) = pager(stickers)

    /**
     * There is no initial key, and StickerSourceFactory builds a new PagingSource over the same
     * list whenever one is needed. cachedIn keeps loaded pages while the view model lives.
     */
    private fun <T : Any> pager(list: List<T>) =
        Pager(PagingConfig(pageSize = 1, enablePlaceholders = false), null, StickerSourceFactory(list))
            .liveData.cachedIn(viewModelScope)
}
