package aboutus.content

import com.vanpra.composematerialdialogs.MaterialDialogState as j_2

/**
 * No-argument callback; each invocation shows the dialog of dialogState once.
 */
class DispatchAction(
    private val dialogState: j_2
) : () -> Unit {
    override fun invoke() {
        dialogState.show()
    }
}
