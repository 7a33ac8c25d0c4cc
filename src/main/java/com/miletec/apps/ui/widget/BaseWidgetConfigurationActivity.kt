package com.miletec.apps.ui.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import app.di.DiActivity
import app.text.AppMaterialTheme
import org.kodein.di.DI
import org.kodein.di.compose.withDI

/**
 * The base of the screens a launcher opens to configure a new home-screen widget: it reads the id
 * of the widget being configured and answers the launcher with [finishWithResult]. Until then the
 * answer is CANCELED, so leaving the screen any other way drops the widget.
 */
abstract class BaseWidgetConfigurationActivity : DiActivity() {

    enum class ResultCode(val activityResult: Int) {
        OK(Activity.RESULT_OK),
        CANCELED(Activity.RESULT_CANCELED),
    }

    /** The id of the widget being configured; INVALID_APPWIDGET_ID when the launcher sent none. */
    val appWidgetId: Int by lazy {
        IntExtraOrDefault(this, AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)() as Int
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(Activity.RESULT_CANCELED, resultIntent())
        // Without a widget to configure there is nothing to do.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) finish()
    }

    fun finishWithResult(resultCode: ResultCode) {
        setResult(resultCode.activityResult, resultIntent())
        finish()
    }

    private fun resultIntent() = Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
}

/** The content of a widget configuration screen: the app's theme over the activity's container. */
@Composable
fun setComposeContent(activity: Activity, di: DI, content: @Composable () -> Unit) {
    withDI(di) {
        AppMaterialTheme {
            content()
        }
    }
}
