package app.repository

import app.font.DataCategory
import app.font.FontResponse
import app.font.LocalData
import app.font.PosterInfo
import app.font.SearchResponse
import app.font.TermResponse
import app.network.ApiServices
import app.poster.db.TemplateDatabase

/** The view models' one way to the server. */
class MainRepository(val apiHelper: ApiServices, val templateDatabase: TemplateDatabase) {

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

    /** The designs saved on this device, newest first. */
    fun getLocalSaveTemplate(): LocalData =
        LocalData().apply { data = templateDatabase.getTemplateList() }
}
