/*
 * A singleton no-argument action; calling it has no effect whatsoever.
 */
package app.ui.listitems

object EmptyAction2 : () -> Unit {
    override fun invoke() {
    }
}
