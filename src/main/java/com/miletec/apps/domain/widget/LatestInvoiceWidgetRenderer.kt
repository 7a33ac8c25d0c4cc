/*
 * Draws the latest-invoice home-screen widget in one of three states: data, error or loading. Each
 * call inflates latest_invoice_widget into a fresh RemoteViews, shows exactly one of the three
 * panels, hides the other two and pushes the result through the injected AppWidgetManager.
 * renderError and renderData first reject config or data that belongs to another widget type,
 * logging a warning instead of drawing. Taps on the error panel lead to the configuration screen
 * or to getPendingIntent for the widget, depending on the error type.
 */
package com.miletec.apps.domain.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.text.Spannable
import android.widget.RemoteViews
import com.miletec.apps.ui.widget.LatestInvoiceWidgetConfigurationActivity
import app.core.MoneyAndTimeFormatter
import app.core.PendingIntentFlags
import app.core.DeepLinkIntents.invoicesPendingIntent
import es.AppLogger
import es.joimobile.mijoimobile.R
import app.invoices2.buildAmountText
import java.math.BigDecimal
import app.util.formatMonthName
import app.util.hideView
import app.util.setOnClickPendingIntents
import app.util.showView
import app.widget.getPendingIntent
import app.widget.withType

internal class LatestInvoiceWidgetRenderer(private val widgetManager: AppWidgetManager) : WidgetRenderer {
    override fun renderError(
        context: Context,
        appWidgetId: Int,
        config: WidgetConfig?,
        errorType: WidgetService.ErrorType,
    ) {
        // A null config is allowed through. Only a config of a different widget type stops
        // rendering, and then the widget's current views are left untouched.
        if (config != null && config !is WidgetConfig.LatestInvoiceWidgetConfig) {
            AppLogger.warn("Attempting to render error with wrong widget config: ${config.javaClass}")
            return
        }

        AppLogger.info("Rendering error: ${errorType.name}")
        val remoteViews = RemoteViews(context.packageName, R.layout.latest_invoice_widget).apply {
            hideView(R.id.latest_invoice_widget_data)
            showView(R.id.latest_invoice_widget_error)
            hideView(R.id.latest_invoice_widget_loading)

            // Both when blocks over errorType are used as values and have no else branch. Adding
            // an ErrorType constant therefore fails compilation until it gets text here and a tap
            // target below.
            val errorText = when (errorType) {
                WidgetService.ErrorType.FORBIDDEN -> context.getString(R.string.widget_invoice_restricted_state)
                WidgetService.ErrorType.LOGGED_OUT -> context.getString(R.string.widget_login)
                WidgetService.ErrorType.FORCE_UPDATE -> context.getString(R.string.widget_force_update_error)
                WidgetService.ErrorType.NO_DATA_AVAILABLE -> context.getString(R.string.general_error_unexpected)
            }

            setTextViewText(R.id.latest_invoice_widget_error_text, errorText)
            
            setOnClickPendingIntents(*intArrayOf(R.id.latest_invoice_widget_error)) {
                when (errorType) {
                    // FORBIDDEN opens this widget's configuration screen. The other three types
                    // all end in getPendingIntent for this widget id, with NO_DATA_AVAILABLE going
                    // through buildAppIntent.
                    WidgetService.ErrorType.FORBIDDEN -> buildConfigurationIntent(context, appWidgetId)
                    WidgetService.ErrorType.LOGGED_OUT -> getPendingIntent(context, appWidgetId)
                    WidgetService.ErrorType.FORCE_UPDATE -> getPendingIntent(context, appWidgetId)
                    WidgetService.ErrorType.NO_DATA_AVAILABLE -> buildAppIntent(context, appWidgetId)
                }
            }
        }
        // Error views are always pushed as a full update, replacing whatever the widget showed
        // before.
        widgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    override fun renderData(
        context: Context,
        appWidgetId: Int,
        updateMode: WidgetService.UpdateMode,
        widgetData: WidgetData,
    ) {
        if (widgetData !is WidgetData.LatestInvoiceWidgetData) {
            AppLogger.warn("Attempting to render wrong widget data: ${widgetData.javaClass}")
            return
        }

        AppLogger.info("Rendering data")
        val remoteViews = RemoteViews(context.packageName, R.layout.latest_invoice_widget).apply {
            val latestInvoice = widgetData.latestInvoice
            // A null invoice reuses the error panel with the empty-state text. Both branches still
            // open the same invoices deep link for widgetData.accountId.
            if (latestInvoice != null) {
                showView(R.id.latest_invoice_widget_data)
                hideView(R.id.latest_invoice_widget_error)
                hideView(R.id.latest_invoice_widget_loading)

                setTextViewText(R.id.latest_invoice_widget_header, context.getString(R.string.widget_invoice_title))
                // The month name is formatted and its first letter upper-cased with the same
                // MoneyAndTimeFormatter locale, so a month name written in lower case still starts
                // the label with a capital.
                setTextViewText(
                    R.id.latest_invoice_widget_date,
                    latestInvoice.invoiceDate.formatMonthName(MoneyAndTimeFormatter.locale).capitalize(MoneyAndTimeFormatter.locale),
                )
                setTextViewText(R.id.latest_invoice_widget_amount, formatAmount(context, latestInvoice.value))
                setOnClickPendingIntent(
                    R.id.latest_invoice_widget_data,
                    invoicesPendingIntent(context, widgetData.accountId, "deeplink_widget_invoices"),
                )
            } else {
                hideView(R.id.latest_invoice_widget_data)
                showView(R.id.latest_invoice_widget_error)
                hideView(R.id.latest_invoice_widget_loading)

                setTextViewText(R.id.latest_invoice_widget_error_text, context.getString(R.string.widget_invoice_empty_state))
                setOnClickPendingIntents(*intArrayOf(R.id.latest_invoice_widget_error)) {
                    invoicesPendingIntent(context, widgetData.accountId, "deeplink_widget_invoices")
                }
            }
        }

        // RESIZE merges these views into the existing widget with partiallyUpdateAppWidget, and
        // DATA replaces them with updateAppWidget. Any other mode builds the views but pushes
        // nothing. The target id here is widgetData.widgetId, not the appWidgetId parameter.
        when (updateMode) {
            WidgetService.UpdateMode.RESIZE -> widgetManager.partiallyUpdateAppWidget(widgetData.widgetId, remoteViews)
            WidgetService.UpdateMode.DATA -> widgetManager.updateAppWidget(widgetData.widgetId, remoteViews)
            else -> Unit
        }
    }

    /**
     * Only panel visibility is set, and the full update replaces the whole view set, so none of
     * the texts or click targets from earlier renders are carried into the loading state.
     */
    override fun renderLoading(context: Context, appWidgetId: Int) {
        AppLogger.info("Rendering loading")
        val remoteViews = RemoteViews(context.packageName, R.layout.latest_invoice_widget).apply {
            hideView(R.id.latest_invoice_widget_data)
            hideView(R.id.latest_invoice_widget_error)
            showView(R.id.latest_invoice_widget_loading)
        }
        widgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    private fun buildConfigurationIntent(context: Context, widgetId: Int): PendingIntent {
        // Request code 0 is used for every widget. PendingIntents for different widgets can
        // therefore differ only through the intent built from newIntent and withType with the
        // widget id.
        val intent = LatestInvoiceWidgetConfigurationActivity.newIntent(context, widgetId).withType(widgetId)
        return PendingIntent.getActivity(context, 0, intent, PendingIntentFlags.immutableFlag)
    }

    /**
     * Passes UsageBigValueDefault as normalStyleResId and UsageValueDefault as symbolStyleResId to
     * buildAmountText. Unlike the prepaid widget, there is no alert variant.
     */
    private fun formatAmount(context: Context, amount: BigDecimal): Spannable {
        return buildAmountText(
            context,
            amount,
            normalStyleResId = R.style.UsageBigValueDefault,
            symbolStyleResId = R.style.UsageValueDefault,
        )
    }

    /**
     * Returns what getPendingIntent gives for this widget id, so NO_DATA_AVAILABLE taps behave the
     * same as LOGGED_OUT and FORCE_UPDATE taps.
     */
    private fun buildAppIntent(context: Context, widgetId: Int) =
        getPendingIntent(context, widgetId)
}
