/*
 * Handles the broadcast delivered once a widget has been pinned. It reads the WidgetConfig that
 * createPinIntent serialized into the "widget_config" extra, stamps it with the widget ID carried
 * in the intent, and dispatches SetWidgetConfigAction. Both sides must use the same extra key and
 * the same Moshi WidgetConfig adapter. A missing context, intent or widget ID, or a config that
 * cannot be read, ends handling early without any dispatch.
 */
package com.miletec.apps.domain.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import app.fixtures.AppContainer
import com.miletec.apps.network.converters.JsonParsingException
import com.squareup.moshi.Moshi
import app.core.PendingIntentFlags
import logging.AppLogger
import app.dispatch.Dispatcher
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

class WidgetPinnedReceiver : AppWidgetProvider(), DIAware {
    private val dispatcher: Dispatcher by instance()
    private val moshi: Moshi by instance()

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) {
            AppLogger.warn("Widget pinner receiver called with no Context or intent data")
            return
        }

        // INVALID_APPWIDGET_ID is the default so that a missing extra can be detected by the check
        // below.
        val widgetId = intent.getIntExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        )

        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            AppLogger.warn("Widget pinner receiver called with no widget ID")
            return
        }

        val configString = intent.getStringExtra("widget_config")
        val widgetConfig = try {
            // If the extra is absent, configString!! throws, and that exception is caught and
            // logged below just like a parse error.
            moshi.adapter(WidgetConfig::class.java).fromJson(configString!!)
        } catch (e: Exception) {
            AppLogger.e(
                JsonParsingException(WidgetConfig::class.java, e),
                "Deserializing Error (${WidgetConfig::class.java})"
            )
            null
        }

        // fromJson can also return null without throwing, for a JSON null literal, so this check
        // covers that case too.
        if (widgetConfig == null) {
            return
        }

        // Update the widget config with the widget ID
        val updatedWidgetConfig = when (widgetConfig) {
            is WidgetConfig.BigConsumptionWidgetConfig -> widgetConfig.copy(widgetId = widgetId)
            is WidgetConfig.SmallConsumptionWidgetConfig -> widgetConfig.copy(widgetId = widgetId)
            is WidgetConfig.PrepaidBalanceWidgetConfig -> widgetConfig.copy(widgetId = widgetId)
            is WidgetConfig.LatestInvoiceWidgetConfig -> widgetConfig.copy(widgetId = widgetId)
        }

        // Dispatch the action
        dispatcher.dispatchIn(
            SetWidgetConfigAction(updatedWidgetConfig),
            AppContainer.getDependencyContainer()
        )
    }

    override val di: DI
        get() = AppContainer.getApp().di

    /**
     * Builds the broadcast PendingIntent for a pin request; onReceive later reads the real widget
     * ID from EXTRA_APPWIDGET_ID on delivery. Request code 0 with FLAG_UPDATE_CURRENT means each
     * call reuses the same PendingIntent and replaces its extras, so only the latest config is
     * carried.
     */
    companion object PendingIntentFactory {
        fun createPinIntent(
            context: Context,
            config: WidgetConfig,
            moshi: Moshi
        ): PendingIntent =
            Intent(context, WidgetPinnedReceiver::class.java).apply {
                val configJson = try {
                    moshi.adapter(WidgetConfig::class.java).toJson(config)
                } catch (e: Exception) {
                    // On failure the extra is stored as null, and onReceive then returns without
                    // dispatching.
                    AppLogger.logError("Serializing Error (${WidgetConfig::class.java}) $e")
                    null
                }
                putExtra("widget_config", configJson)
            }.let { extras ->
                PendingIntent.getBroadcast(
                    context, 0, extras, PendingIntentFlags.mutableFlag or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
    }
}
