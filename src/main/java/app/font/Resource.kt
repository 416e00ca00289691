/*
 * Wraps a value with a SUCCESS, ERROR or LOADING status. The FACTORY builders give success its
 * data and no message, error a required message with optional data, and loading optional data
 * only.
 */
package app.font

data class Resource<out T>(val status: Status, val data: T?, val message: String?) {
    companion object FACTORY {
        fun <T> success(data: T): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        fun <T> error(message: String, data: T? = null): Resource<T> = Resource(Status.ERROR, data, message)

        fun <T> loading(data: T? = null): Resource<T> = Resource(Status.LOADING, data, null)
    }
}

/** Ordinals as observers read them: 0 success, 1 error, 2 loading. */
enum class Status { SUCCESS, ERROR, LOADING }
