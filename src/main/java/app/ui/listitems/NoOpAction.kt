/*
 * A singleton zero-argument callback whose invoke deliberately does nothing.
 */
package app.ui.listitems

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
