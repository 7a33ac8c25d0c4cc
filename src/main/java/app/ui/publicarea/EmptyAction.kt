/*
 * Shared no-op action; the private constructor leaves instance the only one.
 */
package app.ui.publicarea

internal class EmptyAction private constructor() : () -> Unit {
    override fun invoke() = Unit

    companion object {
        val instance = EmptyAction()
    }
}
