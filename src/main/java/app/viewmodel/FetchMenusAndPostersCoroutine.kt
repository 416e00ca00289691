/*
 * Loads the menus and the first template page at the same time and posts one combined result to
 * templateLiveData, with loading and error states.
 */
package app.viewmodel

import app.font.ApiMain
import app.font.Resource
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun TemplateViewModel.fetchMenusAndPosters(packageName: String, apiKey: String) {
    templateLiveData.postValue(Resource.loading())
    try {
        // Inside coroutineScope, a failure of either async request cancels the other and is
        // rethrown here, so it lands in the catch as one error.
        coroutineScope {
            val menusRequest = async {
                mainRepository.apiHelper.apiService.getMenus(packageName)
            }

            val posterDataRequest = async {
                mainRepository.apiHelper.apiService.getTemplateData(apiKey, packageName, "0")
            }

            val menus = menusRequest.await()
            val result = arrayListOf(
                ApiMain(posterDataRequest.await(), menus)
            )

            templateLiveData.postValue(Resource.success(result))

        }
    } catch (e: Exception) {
        templateLiveData.postValue(Resource.error("Something Went Wrong", null))
    }
}
