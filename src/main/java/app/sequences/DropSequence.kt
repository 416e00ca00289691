/*
 * Skips a fixed number of leading values of another sequence, lazily. Each iterator counts down
 * its own copy of count and discards source values on its first hasNext or next, so nothing is
 * read until iteration starts.
 */
package app.sequences

/**
 * A sequence that skips the first [count] values of the underlying [sequence]
 */
class DropSequence<T>(
    private val sequence: Sequence<T>,
    private val count: Int
) : Sequence<T>, DropTakeSequence<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun iterator(): Iterator<T> = DropIterator()

    /**
     * Chained drops fold into one: dropping 3 and then 2 yields DropSequence(sequence, 5). If the
     * sum is negative, as on Int overflow, this sequence is wrapped in a new DropSequence instead.
     */
    override fun drop(n: Int): Sequence<T> =
        (count + n).let { newCount ->
            if (newCount >= 0) DropSequence(sequence, newCount) else DropSequence(this, n)
        }

    private inner class DropIterator : Iterator<T> {

        private val sourceIterator = sequence.iterator()
        private var remaining = count

        private fun skipItems() {
            while (remaining > 0 && sourceIterator.hasNext()) {
                sourceIterator.next()
                remaining--
            }
        }

        override fun hasNext(): Boolean {
            skipItems()
            return sourceIterator.hasNext()
        }

        override fun next(): T {
            skipItems()
            return sourceIterator.next()
        }
    }
}
