package app.dalsaro

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.dialogs.MaterialDialogScope
import com.vanpra.composematerialdialogs.message
import com.vanpra.composematerialdialogs.title
import es.joimobile.mijoimobile.R

object AutomaticTopUpComposables {

    /**
     * Dialog content for cancelling: the cancel-link text as the title, then the modal text as
     * the message.
     */
    val cancelModalContent: (@Composable MaterialDialogScope.() -> Unit) = {
        title(res = R.string.topup_automatic_cancel_link)
        message(stringResource(R.string.topup_automatic_cancel_modal_text))
    }
}
