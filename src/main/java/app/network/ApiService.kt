/*
 * Declares the poster backend's Retrofit endpoints. Every call is a form-encoded POST made from a
 * coroutine, and sends the package name, or paging values, as form fields. The JSON body of each
 * reply is turned into the declared response type by the Gson converter set up in ApiClients.
 */
package app.network

import app.font.AppResponse
import app.font.DataCategory
import app.font.FontResponse
import app.font.ItemsResponse
import app.font.MenuResponse
import app.font.PosterInfo
import app.font.SearchResponse
import app.font.StickerListA
import app.font.TermResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiService {
    @FormUrlEncoded
    @POST("poster/tagsTest")
    suspend fun getTags(
        @Field("package") packageName: String
    ): TermResponse

    @FormUrlEncoded
    @POST("poster/fontsTest")
    suspend fun getFonts(
        @Field("package") packageName: String
    ): FontResponse

    /**
     * The api_key travels as an ordinary form field in the request body, next to package. The
     * sticker, background, template data and template calls send it the same way.
     */
    @FormUrlEncoded
    @POST("poster/advertisementTest")
    suspend fun getAdvertisement(
        @Field("api_key") apiKey: String,
        @Field("package") packageName: String
    ): AppResponse

    @FormUrlEncoded
    @POST("poster/stickerdataTest")
    suspend fun getStickerData(
        @Field("api_key") apiKey: String,
        @Field("package") packageName: String
    ): StickerListA

    @FormUrlEncoded
    @POST("poster/backgroundDataTest")
    suspend fun getBackgroundData(
        @Field("api_key") apiKey: String,
        @Field("package") packageName: String
    ): ItemsResponse

    /**
     * The flag is sent as a string form field alongside api_key and package.
     */
    @FormUrlEncoded
    @POST("poster/templateDataTest")
    suspend fun getTemplateData(
        @Field("api_key") apiKey: String,
        @Field("package") packageName: String,
        @Field("flag") flag: String
    ): DataCategory

    @FormUrlEncoded
    @POST("poster/menus")
    suspend fun getMenus(
        @Field("package") packageName: String
    ): MenuResponse

    @FormUrlEncoded
    @POST("poster/templateTest")
    suspend fun getTemplate(
        @Field("api_key") apiKey: String,
        @Field("package") packageName: String,
        @Field("id") id: String,
    ): PosterInfo

    @FormUrlEncoded
    @POST("poster/searchAll")
    suspend fun searchAll(
        @Field("keyword") keyword: String,
        @Field("package") packageName: String
    ): SearchResponse

    /**
     * This paged call sends no package field; Retrofit writes limit and page into the form body as
     * decimal strings.
     */
    @FormUrlEncoded
    @POST("poster/shapeListTest")
    suspend fun getShapeList(
        @Field("limit") limit: Int,
        @Field("page") page: Int
    ): StickerListA
}
