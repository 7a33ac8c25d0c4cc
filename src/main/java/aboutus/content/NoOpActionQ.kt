/*
 * Stateless singleton callback taking no arguments; each call has no effect.
 */
package aboutus.content

object NoOpActionQ : () -> Unit {
    override fun invoke() { }
}
