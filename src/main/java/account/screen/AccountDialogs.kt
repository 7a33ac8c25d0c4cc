/*
 * Shows the logout choice dialog. The positive button logs out on this device only and the
 * negative one on all devices, and each button then hides the dialog.
 */
package account.screen

import androidx.compose.runtime.Composable
import es.joimobile.mijoimobile.R
import com.vanpra.composematerialdialogs.MaterialDialog
import com.vanpra.composematerialdialogs.MaterialDialogState
import com.vanpra.composematerialdialogs.rememberMaterialDialogState

object AccountDialogs {

    @Composable
    fun AccountLogoutDialog(
        dialogState: MaterialDialogState = rememberMaterialDialogState(),
        onLogoutClicked: (forAllDevices: Boolean) -> Unit
    ) {
        MaterialDialog(
            dialogState = dialogState,
            buttons = {
                // The served dialog has two button slots: cancelling is a back press or a tap
                // outside.
                positiveButton(res = R.string.logout_warning_current_device_button) {
                    // Passes false for this device only; the callback runs before the dialog
                    // hides.
                    onLogoutClicked(false)
                    dialogState.hide()
                }
                negativeButton(res = R.string.logout_warning_all_devices_button) {
                    // Passes true for every device.
                    onLogoutClicked(true)
                    dialogState.hide()
                }
            },
            content = AccountComposables.getLogoutWarningContent
        )
    }
}
