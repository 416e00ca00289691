package app.listener

/** Host of the premium screen, told when a purchase went through. */
interface ScreenDialogListener {
    fun onPurchased()
}
