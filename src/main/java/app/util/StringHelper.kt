package app.util

/** A category name as a screen title: its first letter upper-case ("" for none). */
object StringHelper {
    @JvmStatic
    fun capitalize(name: String?): String =
        name.orEmpty().replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
}
