/*
 * View model for the background screens. One call fetches the background categories as a loading,
 * success or error Resource. The other calls wrap given lists in Pagers whose LiveData is cached
 * in the view model scope.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.font.BackgroundImage
import app.font.ItemsResponse
import app.font.Resource
import app.font.ThumbBgCategory
import app.paging.BackgroundListMorePagingSource
import app.paging.BackgroundListPagingSource
import app.repository.MainRepository
import kotlinx.coroutines.Dispatchers

class BackgroundViewModel(
    private val mainRepository: MainRepository,
    private val application: Application
) : ViewModel() {

    /** The background categories of the server. */
    fun getBackgrounds(apiKey: String) = liveData<Resource<ItemsResponse>>(Dispatchers.IO) {
        // The block runs on Dispatchers.IO once the returned LiveData is observed. Observers see
        // loading first, then exactly one success or error.
        emit(Resource.loading())
        try {
            // The request goes straight to the api service held by the repository, with this app's
            // package name.
            emit(Resource.success(mainRepository.apiHelper.apiService.getBackgroundData(apiKey, application.packageName)))
        } catch (exception: Exception) {
            // A failure whose exception has no message still reports a non-null error text.
            emit(Resource.error(exception.message ?: "Error Occurred!"))
        }
    }

    /** The categories, ten a page. */
    fun getPagingData(categories: List<ThumbBgCategory>) =
        Pager(PagingConfig(pageSize = 1, enablePlaceholders = false)) { BackgroundListPagingSource(categories) }
            .liveData.cachedIn(viewModelScope)

    /** The backgrounds of one category, ten a page. */
    fun loadBackgrounds(backgrounds: List<BackgroundImage>) =
        Pager(PagingConfig(pageSize = 1, enablePlaceholders = false)) { BackgroundListMorePagingSource(backgrounds) }
            .liveData.cachedIn(viewModelScope)

    /**
     * Same result as loadBackgrounds. Each call builds a new Pager, so callers should keep the
     * returned LiveData rather than call this again.
     */
    fun getBackgrounds(backgrounds: List<BackgroundImage>) = loadBackgrounds(backgrounds)
}
