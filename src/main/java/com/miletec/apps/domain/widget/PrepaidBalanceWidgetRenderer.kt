/*
 * Draws the prepaid-balance home-screen widget in its data, error or loading state. Each call
 * builds a fresh RemoteViews from prepaid_balance_widget, shows exactly one panel and hands the
 * result to the injected AppWidgetManager. renderData merges the balance list into a single
 * balance and styles it as an alert when it falls below the total price. It wires taps on the
 * title, amount and phone number to the plans or product screen, and the recharge link to top-up.
 * Error and data calls stop with a warning when given another widget type's config or data.
 */
package com.miletec.apps.domain.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.text.Spannable
import android.widget.RemoteViews
import com.miletec.apps.domain.balances.combineBalances
import com.miletec.apps.ui.widget.PrepaidBalanceWidgetConfigurationActivity
import app.core.PendingIntentFlags
import app.core.DeepLinkIntents.plansPendingIntent
import app.core.DeepLinkIntents.productPendingIntent
import app.core.DeepLinkIntents.topUpPendingIntent
import es.AppLogger
import es.joimobile.mijoimobile.R
import app.invoices2.buildAmountText
import java.math.BigDecimal
import app.util.hideView
import app.util.setOnClickPendingIntents
import app.util.showView
import app.widget.getPendingIntent
import app.widget.withType

internal class PrepaidBalanceWidgetRenderer(private val widgetManager: AppWidgetManager) : WidgetRenderer {
    override fun renderError(
        context: Context,
        appWidgetId: Int,
        config: WidgetConfig?,
        errorType: WidgetService.ErrorType,
    ) {
        // A null config passes. A config of another widget type aborts with a log line and no view
        // update.
        if (config != null && config !is WidgetConfig.PrepaidBalanceWidgetConfig) {
            AppLogger.warn("Attempting to render error with wrong widget config: ${config.javaClass}")
            return
        }

        AppLogger.info("Rendering error: ${errorType.name}")
        val remoteViews = RemoteViews(context.packageName, R.layout.prepaid_balance_widget).apply {
            hideView(R.id.prepaid_balance_widget_data)
            showView(R.id.prepaid_balance_widget_error)
            hideView(R.id.prepaid_balance_widget_loading)

            val errorText = when (errorType) {
                WidgetService.ErrorType.FORBIDDEN -> context.getString(R.string.widget_line_not_found)
                WidgetService.ErrorType.LOGGED_OUT -> context.getString(R.string.widget_login)
                WidgetService.ErrorType.FORCE_UPDATE -> context.getString(R.string.widget_force_update_error)
                WidgetService.ErrorType.NO_DATA_AVAILABLE -> context.getString(R.string.general_error_unexpected)
            }
            // Only FORBIDDEN shows a number, taken from the config's productId, which is null when
            // no config was given. Every other type writes an empty string to the phone number
            // field.
            val phoneNumber = when (errorType) {
                WidgetService.ErrorType.FORBIDDEN -> (config as? WidgetConfig.PrepaidBalanceWidgetConfig)?.productId
                else -> ""
            }

            setTextViewText(R.id.prepaid_balance_widget_error_phone_number, phoneNumber)
            setTextViewText(R.id.prepaid_balance_widget_error_text, errorText)

            // FORBIDDEN opens this widget's configuration screen. The rest use getPendingIntent
            // for this widget id, with NO_DATA_AVAILABLE going through buildAppIntent.
            setOnClickPendingIntents(*intArrayOf(R.id.prepaid_balance_widget_error)) {
                when (errorType) {
                    WidgetService.ErrorType.FORBIDDEN -> buildConfigurationIntent(context, appWidgetId)
                    WidgetService.ErrorType.LOGGED_OUT -> getPendingIntent(context, appWidgetId)
                    WidgetService.ErrorType.FORCE_UPDATE -> getPendingIntent(context, appWidgetId)
                    WidgetService.ErrorType.NO_DATA_AVAILABLE -> buildAppIntent(context, appWidgetId)
                }
            }
        }
        widgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    override fun renderData(
        context: Context,
        appWidgetId: Int,
        updateMode: WidgetService.UpdateMode,
        widgetData: WidgetData,
    ) {
        if (widgetData !is WidgetData.PrepaidBalanceWidgetData) {
            AppLogger.warn("Attempting to render wrong widget data: ${widgetData.javaClass}")
            return
        }

        AppLogger.info("Rendering data")
        val remoteViews = RemoteViews(context.packageName, R.layout.prepaid_balance_widget).apply {
            showView(R.id.prepaid_balance_widget_data)
            hideView(R.id.prepaid_balance_widget_error)
            hideView(R.id.prepaid_balance_widget_loading)

            setTextViewText(R.id.prepaid_balance_widget_data_title, context.getString(R.string.widget_prepaid_balance_title))
            setTextViewText(R.id.prepaid_balance_widget_recharge_link, context.getString(R.string.widget_prepaid_recharge_link))

            // Alert styling when the balance is below the total price
            widgetData.balanceList.combineBalances().let {
                // The < operator uses BigDecimal compareTo, which ignores scale. A balance of 3.50
                // against a total of 5.00 is an alert, while 5.0 against 5.00 is not, because the
                // check is strict.
                setTextViewText(R.id.prepaid_balance_widget_data_amount, formatBalance(context, it.balance, it.balance < it.priceInfo.totalAmount))
            }

            setTextViewText(R.id.prepaid_balance_widget_phone_number, widgetData.productId)

            setOnClickPendingIntents(
                *intArrayOf(
                    R.id.prepaid_balance_widget_data_title,
                    R.id.prepaid_balance_widget_data_amount,
                    R.id.prepaid_balance_widget_phone_number,
                ),
            ) {
                // All three listed views share this choice: full-prepaid lines open plans, and
                // other lines open the product page for productId. The recharge link is not in the
                // list, so it always goes to top-up instead.
                if (widgetData.isFullPrepaid) {
                    plansPendingIntent(context, "deeplink_widget_plans")
                } else {
                    productPendingIntent(context, widgetData.productId, "deeplink_widget_products")
                }
            }

            setOnClickPendingIntent(
                R.id.prepaid_balance_widget_recharge_link,
                topUpPendingIntent(context, widgetData.productId, "deeplink_widget_recharge"),
            )
        }

        // RESIZE merges via partiallyUpdateAppWidget, DATA replaces via updateAppWidget, and other
        // modes push nothing. The id used is widgetData.widgetId, not appWidgetId.
        when (updateMode) {
            WidgetService.UpdateMode.RESIZE -> widgetManager.partiallyUpdateAppWidget(widgetData.widgetId, remoteViews)
            WidgetService.UpdateMode.DATA -> widgetManager.updateAppWidget(widgetData.widgetId, remoteViews)
            else -> Unit
        }
    }

    /**
     * Only panel visibility is set, so the loading state is pushed as a full update without the
     * texts or click targets from earlier renders.
     */
    override fun renderLoading(context: Context, appWidgetId: Int) {
        AppLogger.info("Rendering loading")
        val remoteViews = RemoteViews(context.packageName, R.layout.prepaid_balance_widget).apply {
            hideView(R.id.prepaid_balance_widget_data)
            hideView(R.id.prepaid_balance_widget_error)
            showView(R.id.prepaid_balance_widget_loading)
        }
        widgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    private fun buildConfigurationIntent(context: Context, widgetId: Int): PendingIntent {
        // Request code 0 is shared by every widget. Distinct PendingIntents per widget can
        // therefore come only from the intent built with the widget id.
        val intent = PrepaidBalanceWidgetConfigurationActivity.newIntent(context, widgetId).withType(widgetId)
        return PendingIntent.getActivity(context, 0, intent, PendingIntentFlags.immutableFlag)
    }

    /**
     * Both styles switch together. isAlert picks PrepaidBalanceWidgetTextAlert and
     * UsageValueAlert, and otherwise PrepaidBalanceWidgetText and UsageValueDefault are used,
     * passed to buildAmountText as the normal and symbol styles.
     */
    private fun formatBalance(context: Context, amount: BigDecimal, isAlert: Boolean): Spannable {
        val firstStyle = if (isAlert) R.style.PrepaidBalanceWidgetTextAlert else R.style.PrepaidBalanceWidgetText
        val lastStyle = if (isAlert) R.style.UsageValueAlert else R.style.UsageValueDefault
        return buildAmountText(
            context,
            amount,
            normalStyleResId = firstStyle,
            symbolStyleResId = lastStyle,
        )
    }

    /**
     * Returns what getPendingIntent gives for this widget id, so NO_DATA_AVAILABLE taps match
     * LOGGED_OUT and FORCE_UPDATE taps.
     */
    private fun buildAppIntent(context: Context, widgetId: Int) =
        getPendingIntent(context, widgetId)
}
