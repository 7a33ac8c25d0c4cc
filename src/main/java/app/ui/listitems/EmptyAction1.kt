/*
 * A singleton zero-argument callback whose invoke does nothing at all.
 */
package app.ui.listitems

object EmptyAction1 : () -> Unit {
    override fun invoke() {
    }
}
