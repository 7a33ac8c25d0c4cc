/*
 * Stateless no-argument action whose invoke returns without doing anything.
 */
package app.services.sublist

object NoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
