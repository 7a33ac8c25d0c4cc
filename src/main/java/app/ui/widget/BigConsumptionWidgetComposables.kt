/*
 * Supplies the pieces of the big consumption widget configuration screen as composable lambda
 * values. There is a top bar with the configuration title and no navigation icon, and an error
 * slot that passes the throwable and retry callback straight to ErrorScreen. The third piece is a
 * preview built from fixture account widget data.
 */
package app.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.miletec.apps.ui.widget.BigConsumptionWidgetConfigurationContent
import app.ui.components.SingleTextAppTopBar
import app.fixtures.WidgetFixtures
import errorscreen.ErrorScreen
import es.joimobile.mijoimobile.R

/**
 * The retry callback is only passed on to ErrorScreen; this object never calls it.
 */
internal object BigConsumptionWidgetComposables {
    /** Headers **/
    val bigConsumptionContent: @Composable () -> Unit = {
        SingleTextAppTopBar(
            title = stringResource(id = R.string.widget_configuration_title),
            showNavigationIcon = false,
        )
    }

    /** Errors **/
    val bigConsumptionErrorContent: @Composable (error: Throwable, onRetry: () -> Unit) -> Unit =
        { error, onRetry ->
            ErrorScreen(
                throwable = error,
                onRetry = onRetry,
            )
        }

    /** Preview content **/
    val bigConsumptionPreview: @Composable () -> Unit = {
        BigConsumptionWidgetConfigurationContent(WidgetFixtures.accountWidget)
    }
}
