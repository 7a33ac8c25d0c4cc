/*
 * Holds a reusable dialog body that fills a material dialog with a certificate-error heading and
 * message.
 */
package app.ui.publicarea

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import es.joimobile.mijoimobile.R
import com.vanpra.composematerialdialogs.MaterialDialogScope
import com.vanpra.composematerialdialogs.message
import com.vanpra.composematerialdialogs.title

internal object SslValidationErrorDialogComposables {

    val lambda1: @Composable MaterialDialogScope.() -> Unit =
        @Composable {
            title(res = R.string.error_page_certificate_heading)

            // message gets an already resolved string, while title takes the resource id.
            message(
                stringResource(R.string.error_page_certificate_text)
            )
        }
}
