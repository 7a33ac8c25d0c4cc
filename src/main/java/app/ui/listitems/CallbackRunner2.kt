/*
 * Wraps a nullable callback and runs it, throwing when it is null.
 */
package app.ui.listitems

class CallbackRunner2(
    private val callback: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        callback!!.invoke()
    }
}
