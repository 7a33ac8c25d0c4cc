/*
 * Single shared no-argument callback; invoking it does nothing and returns Unit.
 */
package aboutus.content

object NoOpActionL : () -> Unit {
    override fun invoke() { }
}
