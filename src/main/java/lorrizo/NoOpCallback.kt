/*
 * A shared no-argument callback that does nothing when invoked.
 */
package lorrizo

object NoOpCallback : () -> Unit {
    override fun invoke() { /* no-op */ }
}
