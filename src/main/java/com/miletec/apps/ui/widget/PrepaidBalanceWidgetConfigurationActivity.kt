/*
 * Hosts the Compose configuration screen for a prepaid-balance widget, opened by the explicit
 * intent from newIntent with the widget id as an extra. The screen gets its view model from a
 * DI-provided factory and finishes the activity with an OK or CANCELED result through its two
 * callbacks.
 */
package com.miletec.apps.ui.widget

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider

import androidx.activity.compose.setContent
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

class PrepaidBalanceWidgetConfigurationActivity : BaseWidgetConfigurationActivity() {

    /**
     * Lazy, so the DI lookup waits until the composable first reads it; a ViewModelProvider scoped
     * to this activity keeps one instance across configuration changes.
     */
    private val viewModel by lazy {
        val persistanceFactory: ViewModelProvider.Factory = (this as DIAware).direct.instance()
        ViewModelProvider(
            owner = this,
            factory = persistanceFactory,
        )[PrepaidBalanceWidgetConfigurationViewModel::class.java]
    }

    companion object {

        // Explicit intent that opens this configuration screen for the given widget
        fun newIntent(context: Context, appWidgetId: Int): Intent {
            return Intent().apply {
                // Setting both the package and the component makes the intent explicit.
                setPackage("es.joimobile.mijoimobile")
                component = ComponentName(context, PrepaidBalanceWidgetConfigurationActivity::class.java)
                putExtra("appWidgetId", appWidgetId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            setComposeContent(this, di) {
                val viewModel = viewModel
                // The result code depends on which callback the screen invokes when it ends.
                PrepaidBalanceWidgetConfigurationScreen(
                    appWidgetId = appWidgetId,
                    viewModel = viewModel,
                    finishConfigOk = { finishWithResult(ResultCode.OK) },
                    finishConfigCanceled = { finishWithResult(ResultCode.CANCELED) },
                )
            }
        }
    }
}
