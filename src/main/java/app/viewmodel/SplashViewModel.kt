/*
 * View model that fetches the app's licence and ads configuration once its LiveData is observed,
 * and reports it as a loading, success or error Resource.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.font.AppResponse
import app.font.Resource
import app.repository.MainRepository
import kotlinx.coroutines.Dispatchers

class SplashViewModel(private val mainRepository: MainRepository) : ViewModel() {

    /** The licence check: the server answers with the ads configuration, or status 401. */
    fun fetchLicense(apiKey: String, packageName: String) = liveData<Resource<AppResponse>>(Dispatchers.IO) {
        // Loading comes first, then a single success or error. The request runs on Dispatchers.IO.
        emit(Resource.loading())
        try {
            emit(Resource.success(mainRepository.apiHelper.apiService.getAdvertisement(apiKey, packageName)))
        } catch (exception: Exception) {
            // Any failure becomes an error, with a fallback text when the exception has no
            // message.
            emit(Resource.error(exception.message ?: "Error Occurred!"))
        }
    }
}
