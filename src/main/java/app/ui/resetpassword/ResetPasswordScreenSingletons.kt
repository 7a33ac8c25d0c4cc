/*
 * Holds one fixed dialog body for the password reset screen. It shows a title and message from
 * string resources inside a MaterialDialogScope2 receiver.
 */
package app.ui.resetpassword

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dialogs.MaterialDialogScope2
import com.vanpra.composematerialdialogs.message
import com.vanpra.composematerialdialogs.title
import es.joimobile.mijoimobile.R

object ResetPasswordScreenSingletons {
    /**
     * Both calls receive the receiver as scope, so this lambda only works when invoked on a
     * MaterialDialogScope2.
     */
    val content: @Composable MaterialDialogScope2.() -> Unit = {
        title(
            scope = this,
            titleId = R.string.reset_password_modal_title,
        )
        message(
            scope = this,
            text = stringResource(id = R.string.reset_password_modal_text),
        )
    }
}
