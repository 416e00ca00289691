package listener

/** Told which entry of a list was picked: the list, the position, the entry's name and the host. */
fun interface ItemSelectListener<A, B, C, D> {
    fun onItemSelected(items: A, position: B, name: C, host: D)
}
