package app.listener

/** What a host hears from the premium screen: closed, or a purchase acknowledged. */
interface ScreenDialogListener {
    fun onClose()
    fun onPurchased()
}
