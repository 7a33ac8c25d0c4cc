/*
 * A shared zero-argument callback object; invoking it does nothing at all.
 */
package app.ui.listitems

object EmptyAction3 : () -> Unit {
    override fun invoke() {
    }
}
