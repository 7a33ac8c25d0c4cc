/*
 * Keeps three composable lambdas for the small consumption widget's configuration screen as single
 * shared values: a top bar with the configuration title, an error screen, and the configuration
 * content.
 */
package app.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.fixtures.WidgetFixtures
import app.ui.components.SingleTextAppTopBar
import com.miletec.apps.ui.widget.SmallConsumptionWidgetConfigurationContent
import errorscreen.ErrorScreen
import es.joimobile.mijoimobile.R

/**
 * Singleton instances of function types for SmallConsumptionWidget
 */
object SmallConsumptionWidgetSingletons {

    /**
     * Uses the same title resource as the prepaid balance widget's title lambda.
     */
    val titleComposable: @Composable () -> Unit = smallConsumptionWidgetTitleComposable@{
        SingleTextAppTopBar(
            title = stringResource(R.string.widget_configuration_title)
        )
    }

    /**
     * ErrorScreen receives the caller's error and retry callback as they are.
     */
    val errorComposable: @Composable ((Throwable, () -> Unit) -> Unit) =
        smallConsumptionWidgetErrorLambda@{ error, onRetry ->
            ErrorScreen(
                throwable = error,
                onRetry = onRetry
            )
        }

    /**
     * The content uses WidgetFixtures.paymentWidget, not a consumption fixture.
     */
    val contentComposable: @Composable () -> Unit = smallConsumptionWidgetContentLambda@{
        SmallConsumptionWidgetConfigurationContent(
            viewData = WidgetFixtures.paymentWidget
        )
    }
}
