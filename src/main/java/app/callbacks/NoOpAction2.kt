/*
 * A zero-argument callback whose invoke does nothing and returns Unit.
 */
package app.callbacks

internal class NoOpAction2 : Function0<Unit> {

    override fun invoke() {
    }
}
