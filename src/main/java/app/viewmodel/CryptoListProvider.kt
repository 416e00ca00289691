package app.viewmodel

import app.font.Categories
import app.paging.CryptoListPagingSource

/** Providing [CryptoListPagingSource] with [cryptoList] **/
class CryptoListProvider(private val cryptoList: List<Categories>) : () -> CryptoListPagingSource {
    /**
     * Each call builds a new source over the same list, as the paging library needs after an
     * invalidation.
     */
    override fun invoke(): CryptoListPagingSource {
        return CryptoListPagingSource(cryptoList)
    }
}
