/*
 * Callback contract with separate hooks for dismissal and cancellation.
 */
package app.listeners

interface DismissCallback {
    fun onDismiss()
    fun onCancel()
}
