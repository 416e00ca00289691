package app.sequences

/**
 * An iterable that is backed by a sequence. The resulting iterable will have the same iterator as the underlying
 * sequence.
 */
class SequenceIterable<T>(private val sequence: Sequence<T>) : Iterable<T> {
    /**
     * Each call asks the sequence anew; repeat passes work only if it allows them.
     */
    override fun iterator(): Iterator<T> = sequence.iterator()
}
