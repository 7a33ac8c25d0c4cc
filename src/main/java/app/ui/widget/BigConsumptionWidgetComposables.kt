package app.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.miletec.apps.ui.widget.showConfigurationContent
import app.ui.components.SingleTextAppTopBar
import app.fixtures.WidgetFixtures
import errorscreen.ErrorScreenWithViewModel
import es.joimobile.mijoimobile.R

/**
 * Slots for the big consumption widget configuration screen: a top bar with no back button, an
 * error screen that passes the retry through, and a preview built from fixture account data.
 */
internal object BigConsumptionWidgetComposables {
    /** Headers **/
    val bigConsumptionContent: @Composable () -> Unit = {
        SingleTextAppTopBar(
            title = stringResource(id = R.string.widget_configuration_title),
            showBackButton = false,
        )
    }

    /** Errors **/
    val bigConsumptionErrorContent: @Composable (error: Throwable, onRetry: () -> Unit) -> Unit =
        { error, onRetry ->
            ErrorScreenWithViewModel(
                error = error,
                onRetry = onRetry,
            )
        }

    /** Preview content **/
    val bigConsumptionPreview: @Composable () -> Unit = {
        showConfigurationContent(WidgetFixtures.accountWidget)
    }
}
