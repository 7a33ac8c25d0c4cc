/*
 * A singleton no-op callback taking no arguments and returning Unit.
 */
package app.ui.listitems

object EmptyAction4 : () -> Unit {
    override fun invoke() {
    }
}
