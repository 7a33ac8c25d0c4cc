/*
 * Wraps a nullable callback; invoke throws if that callback is null.
 */
package app.ui.listitems

class CallbackRunner(
    private val callback: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        callback!!.invoke()
    }
}
