/*
 * Holds the two Retrofit proxies together so they can be passed as one value.
 */
package app.network

class ApiServices(
    val apiService: ApiService,
    val dataApiService: DataApiService
)
