package lorrizo

import com.vanpra.composematerialdialogs.MaterialDialogState as j_2

/** Action that dismisses the dialog held by [controller]. */
private class ControllerDismissAction(private val controller: j_2) : () -> Unit {
    /**
     * controller.d() must return Unit, because its result becomes this override's return.
     */
    override fun invoke() = controller.d()
}
