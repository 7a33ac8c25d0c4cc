package app.ui.publicarea

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import es.joimobile.mijoimobile.R
import app.ui.dialogs.MaterialDialogScope2
import app.ui.dialogs.message
import app.ui.dialogs.title

internal object SslValidationErrorDialogComposables {

    /**
     * Dialog body for a certificate validation failure: heading first, then the explanatory
     * message.
     */
    val lambda1: @Composable MaterialDialogScope2.() -> Unit =
        @Composable {
            title(res = R.string.error_page_certificate_heading)

            message(
                stringResource(R.string.error_page_certificate_text)
            )
        }
}
