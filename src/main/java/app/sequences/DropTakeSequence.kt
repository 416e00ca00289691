package app.sequences

/** A sequence that folds a further drop into itself instead of wrapping. */
interface DropTakeSequence<T> : Sequence<T> {
    fun drop(n: Int): Sequence<T>
}
