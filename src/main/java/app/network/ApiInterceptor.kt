package app.network

import okhttp3.Interceptor
import okhttp3.Response

/** Sends every API request as it is and asks the server for JSON. */
class ApiInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
}
