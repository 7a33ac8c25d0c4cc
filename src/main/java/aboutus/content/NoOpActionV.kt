/*
 * Single shared no-argument callback whose invoke does nothing and returns Unit.
 */
package aboutus.content

object NoOpActionV : () -> Unit {
    override fun invoke() { }
}
