package app.network

/** The second Retrofit service on the same base URL; no call of it is made yet. */
interface DataApiService
