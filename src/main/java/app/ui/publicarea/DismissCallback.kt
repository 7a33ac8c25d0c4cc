/*
 * Function object that forwards each invocation to the given dismiss lambda.
 */
package app.ui.publicarea

internal class DismissCallback(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
