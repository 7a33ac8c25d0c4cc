/*
 * Draws the small consumption widget in one of three states (data, error or loading). Each call
 * inflates the same layout and makes one of its three container views visible. It then fills in
 * the texts, attaches click intents and pushes the RemoteViews through AppWidgetManager.
 * renderData accepts only SmallConsumptionWidgetData, and renderError accepts only a
 * SmallConsumptionWidgetConfig or null. Any other type is logged and dropped, and the widget is
 * left unchanged. In the error state, one tap target leads to the login or update intent, the
 * configuration activity, or an update broadcast, depending on the error type.
 */
package com.miletec.apps.domain.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import app.core.DeepLinkIntents
import app.core.PendingIntentFlags
import app.util.daysInclusive
import app.util.hideView
import app.util.setOnClickPendingIntents
import app.util.showView
import app.widget.getPendingIntent
import app.widget.withType
import com.miletec.apps.ui.widget.SmallConsumptionWidgetConfigurationActivity
import es.AppLogger
import es.joimobile.mijoimobile.R
import java.util.Date

class AppWidgetRenderer(private val widgetManager: AppWidgetManager) : WidgetRenderer {

    override fun renderData(context: Context, appWidgetId: Int, updateMode: WidgetService.UpdateMode, widgetData: WidgetData) {
        // Ignores data meant for other widget kinds, so a mismatched service call leaves whatever
        // state was last drawn.
        if (widgetData !is WidgetData.SmallConsumptionWidgetData) {
            AppLogger.warning("Attempting to render wrong widget data: ${widgetData::class.java}")
            return
        }
        AppLogger.info("Rendering data")
        val rv = RemoteViews(context.packageName, R.layout.small_consumption_widget).apply {
            showView(R.id.small_consumption_widget_data)
            hideView(R.id.small_consumption_widget_error)
            hideView(R.id.small_consumption_widget_loading)
        }

        val dataUsage = DataUsage.create(widgetData.consumption!!, widgetData.prepaidBalance)!!
        rv.bindConsumptionTexts(context, dataUsage)
        rv.setTextViewText(R.id.consumption_widget_phone_number, widgetData.consumption.productId)

        // The bonus link is shown only for non-prepaid lines whose usage reports a bonus;
        // otherwise it is hidden, so a stale link from an earlier render does not remain.
        if (dataUsage.hasBonus() && !widgetData.isPrepaid) {
            rv.showView(R.id.consumption_widget_data_bonus_link)
            rv.setTextViewText(R.id.consumption_widget_data_bonus_link, context.getString(R.string.widget_usage_data_addons_link))
        } else {
            rv.hideView(R.id.consumption_widget_data_bonus_link)
        }

        val now = Date()
        // Prepaid lines count the days from today to the balance expiry; a missing balance or
        // expiry date falls back to now, so both ends are the same day. Postpaid lines use the
        // figure supplied with the consumption.
        val daysRemaining = if (widgetData.isPrepaid) {
            val endDate = widgetData.prepaidBalance?.expiryDate ?: now
            now.daysInclusive(endDate)
        } else {
            widgetData.consumption.daysRemaining
        }
        rv.setTextViewText(R.id.consumption_widget_remaining_days, context.resources.getQuantityString(R.plurals.widget_usage_days_remaining, daysRemaining, daysRemaining))
        // For prepaid lines the days text is shown only when the tariff status is active; a null
        // balance or status hides it. Postpaid lines always show it.
        if (widgetData.isPrepaid) {
            if (widgetData.prepaidBalance?.tariffStatus?.isActive == true) {
                rv.showView(R.id.consumption_widget_remaining_days)
            } else {
                rv.hideView(R.id.consumption_widget_remaining_days)
            }
        } else {
            rv.showView(R.id.consumption_widget_remaining_days)
        }

        // All five data views share one tap action, a deep link to the product screen.
        rv.setOnClickPendingIntents(
            R.id.consumption_widget_phone_number,
            R.id.consumption_widget_data_remaining_text,
            R.id.consumption_widget_data_remaining_amount,
            R.id.consumption_widget_data_total_amount,
            R.id.consumption_widget_remaining_days
        ) {
            DeepLinkIntents.productPendingIntent(
                    context = context,
                    productId = widgetData.productId,
                    deeplinkOrigin = "deeplink_widget_products"
            )
        }

        rv.setOnClickPendingIntents(R.id.consumption_widget_data_bonus_link) {
            DeepLinkIntents.bonusPendingIntent(
                context = context,
                productId = widgetData.productId,
                accountId = widgetData.subscriptionId,
                isMobile = widgetData.isPrepaid,
                deeplinkOrigin = "deeplink_widget_bonus"
            )
        }

        // RESIZE merges into the views already on the widget, while DATA replaces them entirely.
        // Any other mode builds the views but pushes nothing.
        when (updateMode) {
            WidgetService.UpdateMode.RESIZE -> widgetManager.partiallyUpdateAppWidget(widgetData.widgetId, rv)
            WidgetService.UpdateMode.DATA -> widgetManager.updateAppWidget(widgetData.widgetId, rv)
            else -> {}
        }

    }

    override fun renderError(context: Context, appWidgetId: Int, config: WidgetConfig?, errorType: WidgetService.ErrorType) {
        // A null config passes this check; FORBIDDEN then has no product id to show under the
        // error.
        if (config != null && config !is WidgetConfig.SmallConsumptionWidgetConfig) {
            AppLogger.warning("Attempting to render error with wrong widget config: ${config::class.java}")
            return
        }
        AppLogger.info("Rendering error: ${errorType.name}")
        val rv = RemoteViews(context.packageName, R.layout.small_consumption_widget).apply {
            hideView(R.id.small_consumption_widget_data)
            showView(R.id.small_consumption_widget_error)
            hideView(R.id.small_consumption_widget_loading)
        }
        // This when has no else branch, so adding an ErrorType constant means updating it and the
        // click mapping below.
        val errorText = when (errorType) {
            WidgetService.ErrorType.FORBIDDEN -> context.getString(R.string.widget_line_not_found)
            WidgetService.ErrorType.LOGGED_OUT -> context.getString(R.string.widget_login)
            WidgetService.ErrorType.FORCE_UPDATE -> context.getString(R.string.widget_force_update_error)
            WidgetService.ErrorType.NO_DATA_AVAILABLE -> context.getString(R.string.general_error_unexpected)
        }
        // Only FORBIDDEN shows the product id; other errors set null, which clears any subtitle
        // left from a previous render.
        val errorSubText = if (errorType == WidgetService.ErrorType.FORBIDDEN)
            (config as? WidgetConfig.SmallConsumptionWidgetConfig)?.productId
        else
            null

        rv.setTextViewText(R.id.consumption_widget_error_phone_number, errorSubText)

        rv.setTextViewText(R.id.consumption_widget_error_text, errorText)

        rv.setOnClickPendingIntents(
            R.id.small_consumption_widget_error
        ) {
            // Login and forced-update errors open the intent from getPendingIntent, FORBIDDEN
            // reopens the configuration screen, and NO_DATA_AVAILABLE asks the provider to
            // refresh.
            when (errorType) {
                WidgetService.ErrorType.LOGGED_OUT,
                WidgetService.ErrorType.FORCE_UPDATE -> getPendingIntent(context, appWidgetId)
                WidgetService.ErrorType.FORBIDDEN -> configurationPendingIntent(context, appWidgetId)
                WidgetService.ErrorType.NO_DATA_AVAILABLE -> providerPendingIntent(context, appWidgetId)
            }
        }

        // A full update is used so the error state replaces any data or loading views.
        widgetManager.updateAppWidget(appWidgetId, rv)
    }

    override fun renderLoading(context: Context, appWidgetId: Int) {
        AppLogger.info("Rendering loading")
        val rv = RemoteViews(context.packageName, R.layout.small_consumption_widget).apply {
            hideView(R.id.small_consumption_widget_data)
            hideView(R.id.small_consumption_widget_error)
            showView(R.id.small_consumption_widget_loading)
        }

        // The loading state sets no texts or click intents; it only shows the loading container.
        widgetManager.updateAppWidget(appWidgetId, rv)
    }

    /**
     * Opens the configuration activity for this widget id, built with an immutable flag.
     */
    private fun configurationPendingIntent(context: Context, appWidgetId: Int) : PendingIntent {
        val configActivity = SmallConsumptionWidgetConfigurationActivity.newIntent(context, appWidgetId)
        return PendingIntent.getActivity(context, 0, configActivity.withType(appWidgetId), PendingIntentFlags.immutableFlag)
    }

    private fun providerPendingIntent(context: Context, appWidgetId: Int) : PendingIntent {
        return SmallConsumptionWidgetAppProvider.createUpdateBroadcast(context, appWidgetId)
    }

    /**
     * Fills the three consumption texts from DataUsage's formatting, which needs the context for
     * resources.
     */
    private fun RemoteViews.bindConsumptionTexts(context: Context, dataUsage: DataUsage) {
        setTextViewText(R.id.consumption_widget_data_remaining_text, dataUsage.remainingText(context))
        setTextViewText(R.id.consumption_widget_data_remaining_amount, dataUsage.remainingAmount(context))
        setTextViewText(R.id.consumption_widget_data_total_amount, dataUsage.totalAmount(context))
    }
}
