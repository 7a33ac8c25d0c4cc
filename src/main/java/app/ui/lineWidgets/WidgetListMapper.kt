package app.ui.lineWidgets

import android.appwidget.AppWidgetManager
import app.analytics.WidgetEventType
import com.miletec.apps.domain.consumption.Consumption
import com.miletec.apps.domain.widget.WidgetConfig
import com.miletec.apps.domain.widget.WidgetData

/**
 * The widgets the line widgets screen offers for one line, each marked added when a widget of that
 * kind already shows this line on the home screen.
 *
 * The configs carry no widget id yet: the launcher assigns one when the widget is pinned, and the
 * pin callback (WidgetPinnedReceiver) writes it in.
 */
object WidgetListMapper {

    fun map(
        widgetDataList: List<WidgetData>,
        subscriptionId: String,
        productId: String,
        username: String?,
        isFull: Boolean,
        isAnonymous: Boolean,
        shouldShowWebAppWidget: Boolean
    ): List<LineWidgetsConfig> {
        val noId = AppWidgetManager.INVALID_APPWIDGET_ID
        val isPrepaidLine = isFull || shouldShowWebAppWidget
        val widgets = mutableListOf<LineWidgetsConfig>()
        // The usage widgets read the consumption of a line with a contract: users with only
        // prepaid lines follow their plans through the balance widget instead.
        if (isAnonymous) {
            widgets += LineWidgetsConfig(
                WidgetConfig.BigConsumptionWidgetConfig(noId, subscriptionId, productId, isPrepaidLine),
                widgetDataList.any { it is WidgetData.BigConsumptionWidgetData && it.productId == productId },
                WidgetEventType.CONSUMPTION
            )
            widgets += smallConsumption(widgetDataList, subscriptionId, productId, isPrepaidLine, Consumption.Type.MOBILE_DATA, WidgetEventType.CONSUMPTION_DATA)
            widgets += smallConsumption(widgetDataList, subscriptionId, productId, isPrepaidLine, Consumption.Type.MOBILE_CALL, WidgetEventType.CONSUMPTION_CALLS)
        }
        if (isPrepaidLine) {
            widgets += LineWidgetsConfig(
                WidgetConfig.PrepaidBalanceWidgetConfig(noId, username.orEmpty(), subscriptionId, productId, isFull),
                widgetDataList.any { it is WidgetData.PrepaidBalanceWidgetData && it.productId == productId },
                WidgetEventType.PREPAID_BALANCE
            )
        }
        return widgets
    }

    private fun smallConsumption(
        widgetDataList: List<WidgetData>,
        subscriptionId: String,
        productId: String,
        isPrepaid: Boolean,
        type: Consumption.Type,
        eventType: WidgetEventType
    ) = LineWidgetsConfig(
        WidgetConfig.SmallConsumptionWidgetConfig(AppWidgetManager.INVALID_APPWIDGET_ID, subscriptionId, productId, isPrepaid, type),
        widgetDataList.any {
            it is WidgetData.SmallConsumptionWidgetData && it.productId == productId && it.consumption?.type == type
        },
        eventType
    )
}
