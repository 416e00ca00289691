/*
 * Builds the two Retrofit service proxies the app calls, once, when this object is first accessed.
 * Both share one OkHttp client with ApiInterceptor, 30-second connect, read and write timeouts,
 * and Gson conversion.
 */
package app.network

import com.evlenor.postermaker.AppMainApplication
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiClients {
    val apiService: ApiService
    val dataApiService: DataApiService

    init {
        // The !! throws NullPointerException if baseUrl is still null when ApiClients is first
        // accessed.
        val baseUrl = AppMainApplication.baseUrl!!
        val dataBaseUrl = AppMainApplication.baseUrl!!

        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(ApiInterceptor())
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()

        apiService = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
            .create(ApiService::class.java)

        dataApiService = Retrofit.Builder()
            .baseUrl(dataBaseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
            .create(DataApiService::class.java)
    }
}
