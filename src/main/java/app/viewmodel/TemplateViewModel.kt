/*
 * Holds the MainRepository and turns its calls into LiveData for the UI. The request methods
 * return liveData builders on Dispatchers.IO that emit loading, then success or error, and run
 * only while observed. getCategories instead launches a coroutine in viewModelScope and returns
 * nothing. The paging methods wrap a given list in a Pager with a page size of 1 and cache the
 * stream in viewModelScope.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import androidx.paging.map

import app.font.ApiMain
import app.font.Categories
import app.font.Poster
import app.font.Resource

import app.paging.PosterListMorePagingSource

import app.repository.MainRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TemplateViewModel(
    val mainRepository: MainRepository
) : ViewModel() {

    val templateLiveData = MutableLiveData<Resource<List<ApiMain>>>()

    /**
     * cachedIn keeps the loaded pages in viewModelScope, so a new observer reuses them instead of
     * restarting paging.
     */
    fun getPosterMoreList(rows: List<Poster>) =
        Pager(
            PagingConfig(
                pageSize = 1,
                enablePlaceholders = false
            )
        ) { PosterListMorePagingSource(rows) }.flow.asLiveData()
            .map { pagingData: PagingData<Poster> ->
                // Each page is passed through unchanged
                pagingData.map { poster: Poster -> poster }
            }
            .cachedIn(viewModelScope)

    /** Categories paged from the list the server gave, each one passed through unchanged. */
    fun getPosterPagingList(list: List<Categories>) =
        Pager(PagingConfig(pageSize = 1, enablePlaceholders = false), null, CategoryListProvider(list)).liveData
            .map { pagingData -> pagingData.map { it.fetchFilteredCategoryListResponse() } }
            .cachedIn(viewModelScope)

    /** Categories with their posters and the maker's menus, into templateLiveData. */
    fun getCategories(apiKey: String, packageName: String) {
        // Runs on IO in viewModelScope, so it is cancelled when the ViewModel is cleared;
        // packageName is passed before apiKey, the reverse of this method's parameters.
        viewModelScope.launch(Dispatchers.IO) { fetchMenusAndPosters(packageName, apiKey) }
    }

    /**
     * Each call makes a new LiveData and a new request, which the builder starts once the LiveData
     * is observed.
     */
    fun getSearchTerms(packageName: String) = liveData(Dispatchers.IO) { GetSearchTerms(this@TemplateViewModel, packageName)(this) }



    fun getTemplate(apiKey:String, packageName:String) = liveData(Dispatchers.IO) {
        // Loading goes out before the suspending repository call, so observers can show progress.
        emit(Resource.loading())
        try {
            emit(
                Resource.success(
                    mainRepository.getTemplate(
                        apiKey, packageName
                    )
                )
            )
        } catch (exception: Exception) {
            emit(Resource.error(exception.message ?: "Error Occurred!"))
        }
    }


}
