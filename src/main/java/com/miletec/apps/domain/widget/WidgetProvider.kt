/*
 * Bridges home-screen widget system callbacks into the app: update and option-change events become
 * refresh requests to WidgetService, and deletions become store actions. Updates use DATA mode and
 * option changes use RESIZE mode. Deleted ids are sent through the dispatcher as
 * RemoveWidgetInfoAction, which WidgetStore handles by dropping the stored config and data. The
 * enable and disable events are only logged.
 */
package com.miletec.apps.domain.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.os.Bundle
import es.AppLogger
import app.dispatch.Dispatcher
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import app.fixtures.AppContainer

open class WidgetProvider : AppWidgetProvider(), DIAware {

    /**
     * Resolved through the di property below when it is first used.
     */
    val dispatcher: Dispatcher by instance()

    /**
     * Read from the app container on each access, so every provider instance shares the app-wide
     * container.
     */
    override val di: DI
        get() = AppContainer.app.di

    fun updateConsumptionWidget(context: Context, appWidgetId: Int) {
        AppLogger.logger.log("Update consumption widget with ID $appWidgetId")

        // DATA mode is used for every id that onUpdate receives.
        WidgetService.update(context, appWidgetId, WidgetService.UpdateMode.DATA)
    }

    fun resizeWidget(context: Context, appWidgetId: Int) {
        AppLogger.logger.log("Update widget dimensions for widget with ID $appWidgetId")

        WidgetService.update(context, appWidgetId, WidgetService.UpdateMode.RESIZE)
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        // Builds one "key -> value" line per option for the log. If keySet() returns null, the
        // template prints "null".
        val optionsString = newOptions.keySet()
            ?.joinToString("\n") { key ->
                "$key -> ${newOptions.get(key)}"
            }

        AppLogger.logger.log("New consumption widget options for ID $appWidgetId:\n$optionsString")

        // A change in options only triggers a RESIZE update; no data reload is requested here.
        resizeWidget(context, appWidgetId)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        AppLogger.logger.log("Consumption widgets ${appWidgetIds.joinToString(",")} deleted")

        // One action is sent per deleted id, so deleting several widgets removes each widget's
        // config and data separately.
        appWidgetIds.forEach {
            dispatcher.dispatchIn(RemoveWidgetInfoAction(appWidgetId = it), AppContainer.dependencyContainer)
        }
    }

    override fun onDisabled(context: Context) {
        AppLogger.logger.log("Consumption widget disabled")
    }

    override fun onEnabled(context: Context) {
        AppLogger.logger.log("Consumption widget enabled")
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        AppLogger.logger.log("Update requested for consumption widgets ${appWidgetIds.joinToString(",")}")

        appWidgetIds.forEach {
            updateConsumptionWidget(context, it)
        }
    }
}
