/*
 * Keeps three composable lambdas for the prepaid balance widget's configuration screen as single
 * shared values: a top bar with the configuration title, an error screen, and the configuration
 * content built from WidgetFixtures.balanceWidget.
 */
package app.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.fixtures.WidgetFixtures
import app.ui.components.SingleTextAppTopBar
import com.miletec.apps.ui.widget.PrepaidBalanceWidgetConfigurationContent
import errorscreen.ErrorScreen
import es.joimobile.mijoimobile.R

/**
 * Singleton instances of function types for PrepaidBalanceWidget
 */
object PrepaidBalanceWidgetSingletons {

    /**
     * stringResource reads the title during composition, so it follows the current configuration's
     * locale.
     */
    val titleComposable: @Composable () -> Unit = prepaidWidgetTitleComposable@{
        SingleTextAppTopBar(
            title = stringResource(R.string.widget_configuration_title)
        )
    }

    /**
     * The caller supplies both the error and the retry callback, and they are passed through to
     * ErrorScreen unchanged.
     */
    val errorComposable: @Composable ((Throwable, () -> Unit) -> Unit) =
        prepaidWidgetErrorLambda@{ error, onRetry ->
            ErrorScreen(
                throwable = error,
                onRetry = onRetry
            )
        }

    val contentComposable: @Composable () -> Unit = prepaidWidgetContentLambda@{
        PrepaidBalanceWidgetConfigurationContent(
            viewData = WidgetFixtures.balanceWidget,
        )
    }
}
