/*
 * Holds the composable slots for the plans screen. These are a top bar titled with the general
 * line string and no navigation icon, the app bottom bar, and a dialog body.
 */
package app.ui.plans

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.SingleTextAppTopBar
import app.ui.dialogs.MaterialDialogScope
import com.vanpra.composematerialdialogs.message
import app.ui.spacers.VerticalSpacer
import com.miletec.apps.ui.navigation.AppBottomBar
import es.joimobile.mijoimobile.R

internal object PlansComposables {

    val lambda1: @Composable () -> Unit = {
        SingleTextAppTopBar(title = stringResource(R.string.general_line), showNavigationIcon = false)
    }

    val lambda2: @Composable () -> Unit = {
        AppBottomBar()
    }

    /**
     * Runs in MaterialDialogScope so message() can add the renewal text to the dialog, after a 16
     * dp spacer.
     */
    val lambda3: @Composable MaterialDialogScope.() -> Unit = {
        VerticalSpacer(height = 16.dp)
        message(text = stringResource(R.string.line_pending_renewal_bundle_modal_txt))
    }
}
