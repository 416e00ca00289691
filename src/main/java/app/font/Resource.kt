package app.font

data class Resource<out T>(val status: Int, val data: T?, val message: String?) {
    companion object FACTORY {
        /**
         * A success result always carries status 1 and a null message.
         */
        fun <T> success(data: T): Resource<T> {
            return Resource(1, data, null)
        }
    }
}
