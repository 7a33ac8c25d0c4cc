/*
 * Contract for drawing a home-screen widget's data, error and loading states, each addressed by
 * its app widget id.
 */
package com.miletec.apps.domain.widget

import android.content.Context

interface WidgetRenderer {
    fun renderData(context: Context, appWidgetId: Int, updateMode: WidgetService.UpdateMode, widgetData: WidgetData)

    fun renderError(context: Context, appWidgetId: Int, config: WidgetConfig?, errorType: WidgetService.ErrorType)

    fun renderLoading(context: Context, appWidgetId: Int)
}
