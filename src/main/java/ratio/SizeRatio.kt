package ratio

/** A width:height ratio reduced to lowest terms, e.g. 1080x1920 gives 9:16. */
class SizeRatio(width: Int, height: Int) {
    val width: Int
    val height: Int

    init {
        val g = gcd(width, height).takeIf { it != 0 } ?: 1
        this.width = width / g
        this.height = height / g
    }

    private fun gcd(a: Int, b: Int): Int = if (b == 0) a else gcd(b, a % b)
}
