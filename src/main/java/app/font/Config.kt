/*
 * Open holder for an optional label and count, both null until assigned.
 */
package app.font

open class Config {
    var label: String? = null
    var count: Int? = null
}
