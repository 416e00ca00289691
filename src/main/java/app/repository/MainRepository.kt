package app.repository

import app.font.DataCategory
import app.font.FontResponse
import app.font.PosterInfo
import app.font.SearchResponse
import app.font.TermResponse
import app.network.ApiServices

/** The view models' one way to the server. */
class MainRepository(val apiHelper: ApiServices) {

    /** Every category with its posters. */
    suspend fun getTemplate(apiKey: String, packageName: String): DataCategory =
        apiHelper.apiService.getTemplateData(apiKey, packageName, "0")

    /** One template by its id. */
    suspend fun getTemplateData(apiKey: String, packageName: String, id: String): PosterInfo =
        apiHelper.apiService.getTemplate(apiKey, packageName, id)

    suspend fun getSearch(keyword: String, packageName: String): SearchResponse =
        apiHelper.apiService.searchAll(keyword, packageName)

    suspend fun getSearchTerms(packageName: String): TermResponse =
        apiHelper.apiService.getTags(packageName)

    suspend fun getFont(packageName: String): FontResponse =
        apiHelper.apiService.getFonts(packageName)
}
