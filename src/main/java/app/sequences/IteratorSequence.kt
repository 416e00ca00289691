/*
 * Exposes one existing iterator as a sequence; each iterator() call returns that same iterator, so
 * its values can be consumed only once.
 */
package app.sequences

class IteratorSequence<T>(private val iterator: Iterator<T>) : Sequence<T> {
    override fun iterator(): Iterator<T> = iterator
}
