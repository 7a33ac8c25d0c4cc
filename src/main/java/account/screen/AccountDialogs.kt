package account.screen

import androidx.compose.runtime.Composable
import app.text.TextStyles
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
        // The positive button means the current device only and the negative button means all
        // devices. Both report the choice before hiding.
        MaterialDialog(
            dialogState = dialogState,
            buttons = {
                val buttonTextStyle = TextStyles.dialogStyles().buttonStyle()
                positiveButton(textStyle = buttonTextStyle, res = R.string.logout_warning_current_device_button) {
                    onLogoutClicked(false)
                    dialogState.hide()
                }
                negativeButton(textStyle = buttonTextStyle, res = R.string.logout_warning_all_devices_button) {
                    onLogoutClicked(true)
                    dialogState.hide()
                }
                neutralButton(textStyle = buttonTextStyle, res = R.string.logout_warning_cancel_button) {
                    dialogState.hide()
                }
            },
            content = AccountComposables.getLogoutWarningContent
        )
    }
}
