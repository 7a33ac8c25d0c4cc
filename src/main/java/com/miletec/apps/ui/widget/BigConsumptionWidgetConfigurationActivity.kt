/*
 * Configuration activity for the big consumption widget. Its companion builds an explicit intent
 * that names this activity and carries the widget id. onCreate hosts a Compose screen given that
 * id, a lazily created view model and callbacks that finish with an OK or canceled result.
 */
package com.miletec.apps.ui.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.miletec.apps.ui.widget.BaseWidgetConfigurationActivity.ResultCode
import org.kodein.di.direct
import org.kodein.di.instance

class BigConsumptionWidgetConfigurationActivity : BaseWidgetConfigurationActivity() {

    companion object {
        fun createIntent(context: Context, widgetId: Int): Intent =
            Intent().apply {
                setPackage("com.example.selfcare")
                setComponent(
                    ComponentName(context, BigConsumptionWidgetConfigurationActivity::class.java)
                )
                // Stored under the framework's standard widget id extra key.
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            }
    }

    /**
     * Created on first access with a factory from the Kodein container; ViewModelProvider keeps
     * the same instance across configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            direct.instance<ViewModelProvider.Factory>()
        )[BigConsumptionWidgetConfigurationViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            setComposeContent(this, di) {
                BigConsumptionWidgetConfigurationScreen(
                    appWidgetId = appWidgetId,
                    viewModel = viewModel,
                    finishConfigOk = { finishWithResult(ResultCode.OK) },
                    finishConfigCanceled = { finishWithResult(ResultCode.CANCELED) }
                )
            }
        }
    }

}
