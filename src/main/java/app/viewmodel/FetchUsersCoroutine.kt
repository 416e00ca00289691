package app.viewmodel

import app.font.ApiMain
import app.font.Resource
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun TemplateViewModel.fetchUsers(search: String, filter: String) {
    templateLiveData.postValue(Resource.loading())
    try {
        // Both requests run at once; if either fails, the other is cancelled and one generic error
        // replaces both results.
        coroutineScope {
            val response1 = async {
                mainRepository.apiHelper.apiService.getMenus(search)
            }

            val response2 = async {
                mainRepository.apiHelper.apiService.getTemplateData(filter, search, "0")
            }

            val users = response1.await()
            // Both responses are combined into a single entry.
            val result = arrayListOf(
                ApiMain(response2.await(), users)
            )

            templateLiveData.postValue(Resource.success(result))

        }
    } catch (e: Exception) {
        templateLiveData.postValue(Resource.error("Something Went Wrong", null))
    }
}
