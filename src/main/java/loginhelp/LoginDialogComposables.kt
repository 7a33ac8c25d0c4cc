/*
 * Holds reusable composable lambdas for a Material dialog: one fills the body with the
 * account-locked title and text, the other supplies the buttons.
 */
package loginhelp

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.vanpra.composematerialdialogs.MaterialDialogButtons
import com.vanpra.composematerialdialogs.MaterialDialogScope
import com.vanpra.composematerialdialogs.message
import com.vanpra.composematerialdialogs.title
import es.joimobile.mijoimobile.R

internal object LoginDialogComposables {

    /**
     * The title goes in as a resource id, but the message text is resolved with stringResource,
     * which only works inside a composition.
     */
    val lockedDialogLambda: @Composable MaterialDialogScope.() -> Unit = {
        title(
            res = R.string.login_account_locked_dialog_title
        )
        message(
            text = stringResource(R.string.login_account_locked_dialog_text)
        )
    }

    /**
     * Only a positive button is declared, labelled with the general accept string.
     */
    val acceptButtonLambda: @Composable MaterialDialogButtons.() -> Unit = {
        positiveButton(
            res = R.string.general_accept
        )
    }
}
