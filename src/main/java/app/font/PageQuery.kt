/*
 * Mutable page number and optional query, starting at page 0 with no query.
 */
package app.font

class PageQuery(var page: Int = 0, var query: String? = null)
