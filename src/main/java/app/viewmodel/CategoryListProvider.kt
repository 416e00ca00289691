/*
 * Supplies CategoryListPagingSource instances on demand, each built over the one category list
 * passed in.
 */
package app.viewmodel

import app.font.Categories
import app.paging.CategoryListPagingSource

/** Providing [CategoryListPagingSource] with [categoryList] **/
class CategoryListProvider(private val categoryList: List<Categories>) : () -> CategoryListPagingSource {
    override fun invoke(): CategoryListPagingSource {
        // A new source per call, since an invalidated paging source cannot be reused.
        return CategoryListPagingSource(categoryList)
    }
}
