package app.viewmodel

import app.font.Categories

/** Hands the item back unchanged. **/
public suspend fun Categories.fetchFilteredCategoryListResponse(): Categories {
    // Callers still need a coroutine, though nothing here suspends.
    return this
}
