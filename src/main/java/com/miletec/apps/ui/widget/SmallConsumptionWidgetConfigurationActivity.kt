/*
 * Hosts the Compose configuration screen for the small consumption widget. The view model comes
 * from a factory resolved through DI, and the screen receives the widget id. The screen's two
 * callbacks end the activity with an OK or CANCELED result, and newIntent builds the explicit
 * intent that opens it for a given widget.
 */
package com.miletec.apps.ui.widget

import android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

class SmallConsumptionWidgetConfigurationActivity : BaseWidgetConfigurationActivity() {
    /**
     * Lazy, so the factory lookup waits until first use inside setContent; the cast throws if the
     * activity is not DIAware.
     */
    private val viewModel: SmallConsumptionWidgetConfigurationViewModel by lazy {
        ViewModelProvider(this, (this as DIAware).direct.instance<ViewModelProvider.Factory>())
            .get(SmallConsumptionWidgetConfigurationViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            setComposeContent(this, di) {
                val appWidgetId = appWidgetId
                SmallConsumptionWidgetConfigurationScreen(
                    widgetId = appWidgetId,
                    viewModel = viewModel,
                    finishConfigOk = {
                        finishWithResult(ResultCode.OK)
                    }
                ) {
                    // The trailing lambda is the cancel path, reporting CANCELED.
                    finishWithResult(ResultCode.CANCELED)
                }
            }
        }
    }

    companion object {
        fun newIntent(context: Context, appWidgetId: Int) =
            Intent().apply {
                setPackage("com.example.carrierapp")
                component =
                    ComponentName(context, SmallConsumptionWidgetConfigurationActivity::class.java)
                putExtra(EXTRA_APPWIDGET_ID, appWidgetId)
            }
    }
}
