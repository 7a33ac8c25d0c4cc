/*
 * Hosts the Compose configuration screen for the latest invoice widget. It gets its ViewModel from
 * the factory bound in the DI container and ends with an OK or CANCELED result through
 * finishWithResult.
 */
package com.miletec.apps.ui.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.direct
import org.kodein.di.instance

class LatestInvoiceWidgetConfigurationActivity :
    BaseWidgetConfigurationActivity() {
    companion object {
        // Creates a configure intent for the latest invoice widget.
        fun newIntent(context: Context, appWidgetId: Int) =
            Intent().apply {
                // The intent names a fixed package as well as the explicit component below.
                setPackage("com.example.mobileapp")
                component = ComponentName(context, LatestInvoiceWidgetConfigurationActivity::class.java)
                // The widget id goes under the standard AppWidgetManager key, which configuration
                // activities read to know which widget they set up.
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            }
    }

    // Resolved through the factory bound in the DI container
    private val viewModel: LatestInvoiceWidgetConfigurationViewModel by lazy {
        // ViewModelProvider keeps one instance per activity scope across configuration changes.
        // Because of lazy, the factory is looked up only on first access.
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>())
            .get(LatestInvoiceWidgetConfigurationViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            setComposeContent(this, di) {
            // appWidgetId comes from the base activity. Each callback maps to one result code
            // before the activity finishes.
            LatestInvoiceWidgetConfigurationScreen(
                appWidgetId = appWidgetId,
                viewModel = viewModel,
                finishConfigOk = {
                    finishWithResult(BaseWidgetConfigurationActivity.ResultCode.OK)
                },
                finishConfigCanceled = {
                    finishWithResult(BaseWidgetConfigurationActivity.ResultCode.CANCELED)
                }
            )
        }
        }
    }
}
