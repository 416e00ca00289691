/*
 * Mutable page and search-query pair, defaulting to page 0 and "background", whose explicit equals
 * and hashCode compare both fields.
 */
package app.font

data class ApiRequestModel(var page: Int = 0, var searchQuery: String = "background") {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiRequestModel) return false
        if (page != other.page) return false
        return searchQuery == other.searchQuery
    }

    override fun hashCode(): Int {
        var result = page
        // For page 2 the running value is 62 before the query string's hash is added.
        result = 31 * result + searchQuery.hashCode()
        return result
    }

    override fun toString(): String {
        return "ApiRequestModel(mPage=$page, mSearchQuery=$searchQuery)"
    }
}
