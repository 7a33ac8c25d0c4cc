/*
 * Click event whose primary content is chosen by widget type, so CONSUMPTION_DATA sends
 * "WIDGET_CONSUMPTION_DATA_ADD"; the secondary content is always null.
 */
package analytics

import app.analytics2.ClickEvent
import app.analytics.WidgetEventType

data class LineWidgetsAnalyticsClickEvent(
    val type: WidgetEventType
) : ClickEvent(
    linkUrl = "",
    contentPrimary = when (type) {
        /**
         * The when is an expression with no else, so every WidgetEventType value needs a branch
         * here or this stops compiling.
         */
        WidgetEventType.CONSUMPTION -> "WIDGET_CONSUMPTION_ADD"
        WidgetEventType.CONSUMPTION_CALLS -> "WIDGET_CONSUMPTION_CALLS_ADD"
        WidgetEventType.CONSUMPTION_DATA -> "WIDGET_CONSUMPTION_DATA_ADD"
        WidgetEventType.PREPAID_BALANCE -> "WIDGET_PREPAID_BALANCE_ADD"
        WidgetEventType.LATEST_INVOICE -> "WIDGET_LATEST_INVOICE_ADD"
    },
    contentSecondary = null
)
