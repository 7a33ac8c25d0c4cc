/*
 * Stateless singleton callback taking no arguments; each call has no effect.
 */
package aboutus.content

object NoOpActionW : () -> Unit {
    override fun invoke() { }
}
