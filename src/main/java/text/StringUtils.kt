/*
 * Kotlin's == checks for null before calling equals, so two nulls compare equal.
 */
package text

object StringUtils {
    /** Null-safe equality. */
    @JvmStatic
    fun isEqual(first: String?, second: String?): Boolean = first == second
}
