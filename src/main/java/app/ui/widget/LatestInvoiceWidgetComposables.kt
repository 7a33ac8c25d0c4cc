/*
 * Supplies the pieces of the latest invoice widget configuration screen as composable lambda
 * values. There is a top bar with the contract title and no navigation icon, and an error slot
 * that hands the throwable and retry callback to ErrorScreen. The third piece is a preview drawn
 * from fixture invoice widget data.
 */
package app.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.components.SingleTextAppTopBar
import app.fixtures.WidgetFixtures
import com.miletec.apps.ui.widget.LatestInvoiceWidgetConfigurationContent
import errorscreen.ErrorScreen
import es.joimobile.mijoimobile.R

/**
 * The title string differs from the big consumption screen, while the error slot is the same.
 */
internal object LatestInvoiceWidgetComposables {
    /** Headers **/
    val latestInvoiceContent: @Composable () -> Unit = {
        SingleTextAppTopBar(
            title = stringResource(id = R.string.widget_setting_contract_title),
            showNavigationIcon = false,
        )
    }

    /** Errors **/
    val latestInvoiceErrorContent: @Composable (error: Throwable, onRetry: () -> Unit) -> Unit =
        { error, onRetry ->
            ErrorScreen(
                throwable = error,
                onRetry = onRetry,
            )
        }

    /** Preview content **/
    val latestInvoicePreview: @Composable () -> Unit = {
        LatestInvoiceWidgetConfigurationContent(WidgetFixtures.invoiceWidget)
    }
}
