/*
 * Builds the big consumption home-screen widget as RemoteViews and pushes them through the
 * AppWidgetManager passed to the constructor. Each of the three render entry points inflates the
 * same layout and shows one of its data, error and loading panels while hiding the other two.
 * renderData orders the consumptions by a fixed type rank, maps them to DataUsage and draws the
 * data and call progress views into bitmaps. It then fills the extra-cost, phone number and
 * last-update texts and attaches click actions. Apart from the shared date format in the companion
 * object, no state is kept between calls.
 */
package com.miletec.apps.domain.widget

import app.consumption.CircularProgressView
import app.consumption.ConsumptionProgressBar
import app.consumption.ConsumptionRenderer
import app.ui.linedetail.LegacyLineConsumption
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import com.miletec.apps.domain.consumption.Consumption
import com.miletec.apps.domain.widget.WidgetService.ErrorType.FORBIDDEN
import com.miletec.apps.domain.widget.WidgetService.ErrorType.FORCE_UPDATE
import com.miletec.apps.domain.widget.WidgetService.ErrorType.LOGGED_OUT
import com.miletec.apps.domain.widget.WidgetService.ErrorType.NO_DATA_AVAILABLE
import com.miletec.apps.ui.ralsarex.products.consumption.AdditionalCharges
import com.miletec.apps.ui.widget.BigConsumptionWidgetConfigurationActivity
import es.AppLogger
import es.joimobile.mijoimobile.R
import app.core.DeepLinkIntents
import app.core.MoneyAndTimeFormatter
import app.core.PendingIntentFlags
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale
import k3.ResourceHelper
import app.widget.getPendingIntent
import app.widget.withType
import app.util.hideView
import app.util.setOnClickPendingIntents
import app.util.showView
import viewtype.ConsumptionViewType
import app.settings.FeatureFlags

/**
 * [WidgetRenderer] handling the big consumption widget.
 *
 * Shows all components of the [WidgetData.BigConsumptionWidgetData] data type.
 *
 * @param widgetManager the [AppWidgetManager] instance for the current app.
 */
class BigConsumptionWidgetRenderer(
    private val widgetManager: AppWidgetManager
) : WidgetRenderer {

    companion object {
        /**
         * The pattern gives day, month and two-digit year, then 24-hour hours and minutes.
         * Locale.US keeps this text the same on every device locale.
         */
        private val dateFormat = SimpleDateFormat("dd/MM/yy HH:mm", Locale.US)
    }

    override fun renderError(
        context: Context,
        appWidgetId: Int,
        widgetConfig: WidgetConfig?,
        errorType: WidgetService.ErrorType
    ) {
        // A null config is let through and renders without a product number. Only a config
        // belonging to another widget type is rejected, and the widget is then left as it was.
        if (widgetConfig != null && widgetConfig !is WidgetConfig.BigConsumptionWidgetConfig) {
            AppLogger.logger.warn("Attempting to render error with wrong widget config: ${widgetConfig.javaClass}")
            return
        }

        AppLogger.logger.debug("Rendering error: ${errorType.name}")
        val content = RemoteViews(context.packageName, R.layout.big_consumption_widget)
        // Each render starts from a new RemoteViews and pushes it with a full update. Setting all
        // three panel visibilities keeps exactly one of them showing.
        content.hideView(R.id.big_consumption_widget_data)
        content.showView(R.id.big_consumption_widget_error)
        content.hideView(R.id.big_consumption_widget_loading)

        //Show the error text
        val errorText = when (errorType) {
            // This when is used as an expression, so it must cover all four error types. A new
            // ErrorType fails compilation here and in the click factory below until it is handled.
            FORCE_UPDATE -> context.getString(R.string.widget_force_update_error)
            FORBIDDEN -> context.getString(R.string.widget_line_not_found)
            LOGGED_OUT -> context.getString(R.string.widget_login)
            NO_DATA_AVAILABLE -> context.getString(R.string.widget_retry)
        }

        // Only FORBIDDEN shows the configured product id beside its message. Other types, or a
        // null config, pass null, which clears the number text.
        val productId = if (errorType == FORBIDDEN) {
            (widgetConfig as? WidgetConfig.BigConsumptionWidgetConfig)?.productId
        } else {
            null
        }
        content.setTextViewText(R.id.consumption_widget_error_phone_number, productId)
        content.setTextViewText(R.id.consumption_widget_error_text, errorText)

        //Action to trigger when error view is clicked
        val pendingIntentFactory: () -> PendingIntent = {
            when (errorType) {
                FORCE_UPDATE -> getPendingIntent(context, appWidgetId)
                // FORBIDDEN is the only case that opens the configuration screen for this widget.
                // The other three cases all end in getPendingIntent, because getAppPendingIntent
                // only delegates to it.
                FORBIDDEN -> getConfigurationPendingIntent(context, appWidgetId)
                LOGGED_OUT -> getPendingIntent(context, appWidgetId)
                NO_DATA_AVAILABLE -> getAppPendingIntent(context, appWidgetId)
            }
        }

        content.setOnClickPendingIntents(R.id.big_consumption_widget_error, pendingIntentFn = pendingIntentFactory)

        widgetManager.updateAppWidget(appWidgetId, content)
    }

    override fun renderData(
        context: Context,
        appWidgetId: Int,
        updateMode: WidgetService.UpdateMode,
        widgetData: WidgetData
    ) {
        // Data for another widget type is logged and dropped, and no update is pushed.
        if (widgetData !is WidgetData.BigConsumptionWidgetData) {
            AppLogger.logger.warn("Attempting to render wrong widget data: ${widgetData.javaClass}")
            return
        }

        AppLogger.logger.debug("Rendering data")
        val content = RemoteViews(context.packageName, R.layout.big_consumption_widget)
        content.showView(R.id.big_consumption_widget_data)
        content.hideView(R.id.big_consumption_widget_error)
        content.hideView(R.id.big_consumption_widget_loading)

        // Render Data Usage
        val consumptionList = widgetData.consumptionList!!
            .sortedWith(ConsumptionOrderComparator())
            .distinctBy { it.type }
            .associate {
                // sortedWith is stable, so among entries of one type the earliest in the input
                // list survives distinctBy. The prepaid balance is handed to each DataUsage.
                it.type to DataUsage.create(
                    it,
                    prepaidBalance = widgetData.prepaidBalance
                )
            }
        // Data and calls are looked up by type, keeping the first entry of each type. A slot whose
        // entry is missing or cannot be mapped is left unrendered. A null consumptionList or
        // costList throws at the !!.
        consumptionList[Consumption.Type.MOBILE_DATA]?.let {
            this.renderDataRemaining(context, content, it)
        }

        // Render Calls Usages
        consumptionList[Consumption.Type.MOBILE_CALL]?.let {
            this.renderCallsRemaining(context, content, it)
        }

        // Render Additional Cost
        this.renderAdditionalCost(context, content, AdditionalCharges.create(widgetData.costList!!))

        // Set phone number
        content.setTextViewText(
            R.id.consumption_widget_phone_number,
            widgetData.consumptionList[0].productId
        )

        // Set last update date
        val time = dateFormat.format(widgetData.lastUpdateDate)
        // The phone number set above comes from index 0 of the unsorted input list, so an empty
        // list throws there.
        content.setTextViewText(R.id.consumption_widget_last_update, time)

        // Handle update action
        content.setOnClickPendingIntents(
            R.id.consumption_widget_update_button
        ) { getAppPendingIntent(context, widgetData.widgetId) }

        // Handle open action
        val openAppPendingIntentFactory: () -> PendingIntent = {
            widgetData.productId?.let { productId ->
                DeepLinkIntents.productPendingIntent(context, productId = productId, deeplinkOrigin = "deeplink_widget_products")
            } ?: getPendingIntent(context, appWidgetId)
        }
        // The number, the data area and the open button share one factory. With a product id it
        // deep-links to that product, tagged with the widget origin. Without one it falls back to
        // getPendingIntent.
        content.setOnClickPendingIntents(
            R.id.consumption_widget_phone_number,
            R.id.consumption_widget_data_content,
            R.id.consumption_widget_open_app_button,
            pendingIntentFn = openAppPendingIntentFactory
        )

        // RESIZE uses a partial update, which applies these actions onto the views already shown.
        // DATA replaces them outright. Any other mode builds the views but pushes nothing. Both
        // updates target widgetData.widgetId rather than the appWidgetId parameter.
        when (updateMode) {
            WidgetService.UpdateMode.RESIZE -> widgetManager.partiallyUpdateAppWidget(
                widgetData.widgetId,
                content
            )
            WidgetService.UpdateMode.DATA -> widgetManager.updateAppWidget(
                widgetData.widgetId,
                content
            )
            else -> {}
        }
    }

    override fun renderLoading(
        context: Context,
        appWidgetId: Int
    ) {
        AppLogger.logger.debug("Rendering loading")
        val content = RemoteViews(context.packageName, R.layout.big_consumption_widget)
        content.hideView(R.id.big_consumption_widget_data)
        content.hideView(R.id.big_consumption_widget_error)
        content.showView(R.id.big_consumption_widget_loading)

        // This is a full update, so the data and error panels of an earlier render are hidden
        // until the next render.
        widgetManager.updateAppWidget(appWidgetId, content)
    }

    /**
     * Returns exactly what getPendingIntent gives for the same id. The data update button and
     * NO_DATA_AVAILABLE errors route through it.
     */
    private fun getAppPendingIntent(context: Context, appWidgetId: Int): PendingIntent {
        return getPendingIntent(context, appWidgetId)
    }

    /**
     * This builds an immutable activity intent for this widget's configuration screen. The request
     * code is fixed at 0, and the intent passes through withType(appWidgetId) before it is
     * wrapped.
     */
    private fun getConfigurationPendingIntent(context: Context, appWidgetId: Int): PendingIntent {
        return PendingIntent.getActivity(
            context,
            0,
            BigConsumptionWidgetConfigurationActivity.createIntent(
                context,
                appWidgetId
            ).withType(appWidgetId),
            PendingIntentFlags.immutableFlag
        )
    }

    /**
     * The feature flag picks the view style. Only the linear bar receives the progress value here.
     * The circular view is created without it, and the callers then bind both kinds and draw them.
     */
    private fun createProgressView(context: Context, progress: Int): ConsumptionRenderer =
        when (FeatureFlags.consumptionViewType) {
            ConsumptionViewType.CIRCULAR -> CircularProgressView(context)
            ConsumptionViewType.LINEAR -> ConsumptionProgressBar(context).apply {
                setProgress(
                    progress
                )
            }
        }

    private fun renderDataRemaining(
        context: Context,
        content: RemoteViews,
        dataUsage: DataUsage
    ) {
        // Render progress bar
        val progressBar = createProgressView(context, dataUsage.getProgress())
        // The data icon is looked up through ResourceHelper, and the !! throws if that lookup
        // returns null. The third bind argument is passed as false for both progress slots.
        progressBar.bind(dataUsage, ResourceHelper.getDrawable(context, R.drawable.data)!!, false)
        val width =
            context.resources.getDimension(R.dimen.consumption_widget_progress_bar_width).toInt()
        val height =
            context.resources.getDimension(R.dimen.consumption_widget_progress_bar_height).toInt()
        // RemoteViews cannot host arbitrary custom views, so the progress view is drawn offscreen
        // into a bitmap. The size comes from dimension resources in pixels, and toInt truncates,
        // so 120.7 becomes 120.
        val bitmap = progressBar.renderToBitmap(width, height)
        content.setImageViewBitmap(R.id.consumption_widget_data_progress_bar, bitmap)

        // Set text fields
        content.setTextViewText(
            R.id.consumption_widget_data_remaining_text,
            dataUsage.getRemainingTextAmount(context)
        )
        // The remaining-text and amount strings both come from the same DataUsage that drove the
        // bar.
        content.setTextViewText(
            R.id.consumption_widget_data_remaining_amount,
            dataUsage.getAmountText(context)
        )
    }

    private fun renderCallsRemaining(
        context: Context,
        content: RemoteViews,
        consumption: LegacyLineConsumption
    ) {
        // Render progress bar
        val progressBar = createProgressView(context, consumption.getProgress())
        // This mirrors renderDataRemaining with the call icon and the call view ids. It also takes
        // its progress from getProgress on the same object before binding.
        progressBar.bind(consumption, ResourceHelper.getDrawable(context, R.drawable.call)!!, false)
        val width =
            context.resources.getDimension(R.dimen.consumption_widget_progress_bar_width).toInt()
        val height =
            context.resources.getDimension(R.dimen.consumption_widget_progress_bar_height).toInt()
        val bitmap = progressBar.renderToBitmap(width, height)
        content.setImageViewBitmap(R.id.consumption_widget_calls_progress_bar, bitmap)

        // Set text fields
        content.setTextViewText(
            R.id.consumption_widget_calls_remaining_text,
            consumption.getRemainingTextAmount(context)
        )
        content.setTextViewText(
            R.id.consumption_widget_calls_remaining_amount,
            consumption.getAmountText(context)
        )
    }

    private fun renderAdditionalCost(
        context: Context,
        content: RemoteViews,
        consumption: AdditionalCharges
    ) {
        // An empty charges map shows zero instead of totalAmount, formatted the same way as a real
        // charge. The amount is always formatted as euros. It is then inserted into the
        // widget_additional_cost string.
        val costText = if (consumption.additionalChargesMap.isNotEmpty()) {
            MoneyAndTimeFormatter.formatCurrency(
                consumption.totalAmount,
                MoneyAndTimeFormatter.euro
            )
        } else {
            MoneyAndTimeFormatter.formatCurrency(
                BigDecimal.ZERO,
                MoneyAndTimeFormatter.euro
            )
        }

        // Set text fields
        content.setTextViewText(
            R.id.consumption_widget_additional_consumption,
            context.getString(R.string.widget_additional_cost, costText)
        )
    }

    /**
     * Comparator to be used when the consumptions items want to be sorted
     */
    private class ConsumptionOrderComparator : Comparator<Consumption> {
        /**
         * Ranks the types 0 to 3 and compares the ranks. For example, data (0) against a call (1)
         * gives a negative result, so data sorts first. Both when expressions must cover every
         * Consumption.Type.
         */
        override fun compare(left: Consumption, right: Consumption): Int = compareValues(
            when (left.type) {
                Consumption.Type.MOBILE_DATA -> 0
                Consumption.Type.MOBILE_CALL -> 1
                Consumption.Type.LANDLINE_TO_MOBILE -> 2
                Consumption.Type.LANDLINE_TO_LANDLINE -> 3
            },
            when (right.type) {
                Consumption.Type.MOBILE_DATA -> 0
                Consumption.Type.MOBILE_CALL -> 1
                Consumption.Type.LANDLINE_TO_MOBILE -> 2
                Consumption.Type.LANDLINE_TO_LANDLINE -> 3
            }
        )
    }
}
