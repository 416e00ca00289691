package app.sequences

/**
 * A sequence which returns the results of applying the given [transformer] function to the values in the
 * underlying [sequence]
 */
class TransformSequence<T, R>(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R
) : Sequence<R> {

    override fun iterator(): Iterator<R> = TransformIterator()

    /**
     * Lazy: transformer runs once per next call, only on items actually pulled; hasNext never
     * invokes it.
     */
    private inner class TransformIterator : Iterator<R> {
        private val sourceIterator = sequence.iterator()

        override fun next(): R = transformer(sourceIterator.next())

        override fun hasNext(): Boolean = sourceIterator.hasNext()
    }
}
