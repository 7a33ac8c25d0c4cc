/*
 * Wraps a no-argument callback in an object that forwards every invocation unchanged.
 */
package app.services.sublist

class CallbackWrapper(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}
