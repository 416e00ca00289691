package app.sequences

/**
 * Wraps this `Iterator` instance into a [Sequence] which is wrapped in a [ConstrainedOnceSequence]
 * unless it already is one.
 */
fun <T> Iterator<T>.asSequence(): Sequence<T> = IteratorSequence(this).constrainOnce()
