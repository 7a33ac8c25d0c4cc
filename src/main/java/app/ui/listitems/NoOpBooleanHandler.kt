/*
 * A singleton callback that accepts a Boolean and ignores it entirely.
 */
package app.ui.listitems

object NoOpBooleanHandler : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
