/*
 * Builds the view state for a line's widget list from the widget data, the tasks that load it and
 * the user accounts task. The result is withheld while the accounts task or any widget data task
 * is loading. Otherwise the widget data is mapped into LineWidgetsConfig items for the given
 * subscription and product.
 */
package com.miletec.apps.ui.ralsarex.widgets

import app.ui.lineWidgets.LineWidgetsConfig
import app.ui.lineWidgets.WidgetListMapper
import com.miletec.apps.domain.widget.WidgetData
import com.miletec.apps.network.user.UserAccounts
import mini.Resource

data class LineWidgetsViewData(
    val widgetList: List<LineWidgetsConfig>
) {

    companion object {

        /**
         * A null userType counts as anonymous, as does every type other than FULL_PREPAID, so
         * isFull and isAnonymous are always opposites.
         */
        fun buildResource(
            subscriptionId: String,
            productId: String,
            username: String?,
            widgetDataMap: Map<Int, WidgetData>,
            widgetDataTaskMap: Map<Int, Resource<Unit>>,
            userType: UserAccounts.UserType?,
            accountsTask: Resource<*>,
            shouldShowWebAppWidget: Boolean
        ): Resource<LineWidgetsViewData> {

            // accountsTask goes first, then one entry per widget data task; the map keys are
            // dropped because only the tasks' loading state is checked.
            val externalTaskList = mutableListOf<Resource<*>>(accountsTask)
            externalTaskList.addAll(widgetDataTaskMap.entries.map { it.value })

            // Stay loading while any of the tasks is still loading
            return if (externalTaskList.any { it.isLoading() }) Resource.f()
            else Resource.g(
                LineWidgetsViewData(
                    WidgetListMapper.map(
                        widgetDataList = widgetDataMap.entries.map { it.value },
                        subscriptionId = subscriptionId,
                        productId = productId,
                        username = username,
                        isFull = userType == UserAccounts.UserType.FULL_PREPAID,
                        isAnonymous = userType != UserAccounts.UserType.FULL_PREPAID,
                        shouldShowWebAppWidget = shouldShowWebAppWidget
                    )
                )
            )
        }
    }
}
