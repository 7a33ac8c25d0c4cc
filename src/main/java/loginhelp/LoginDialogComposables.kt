package loginhelp

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dialogs.MaterialDialogContentScope
import com.vanpra.composematerialdialogs.MaterialDialogScope
import com.vanpra.composematerialdialogs.message
import com.vanpra.composematerialdialogs.title
import es.joimobile.mijoimobile.R
import app.text.TextStyles

internal object LoginDialogComposables {

    /**
     * The title takes a resource id; the message is resolved with stringResource inside this
     * composable scope.
     */
    val lockedDialogLambda: @Composable MaterialDialogContentScope.() -> Unit = {
        title(
            resourceId = R.string.login_account_locked_dialog_title
        )
        message(
            text = stringResource(R.string.login_account_locked_dialog_text)
        )
    }

    /**
     * A single positive button, labelled from a resource id.
     */
    val acceptButtonLambda: @Composable MaterialDialogScope.() -> Unit = {
        positiveButton(
            textStyle = TextStyles.styleE0Lower.toTextStyle(),
            text = R.string.general_accept
        )
    }
}
