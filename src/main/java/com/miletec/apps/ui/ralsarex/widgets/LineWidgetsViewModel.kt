/*
 * Feeds the line widgets screen by combining the user and widget stores and rebuilding
 * LineWidgetsViewData from their current state as they change. setup takes the subscription and
 * product ids of the line being shown and must run before the view receives anything. The two
 * remaining methods only send pin-widget and analytics actions through the dispatcher.
 */
package com.miletec.apps.ui.ralsarex.widgets

import analytics.LineWidgetsAnalyticsClickEvent
import app.dispatch.Dispatcher
import app.dispatch.FlowOperators
import app.dispatch.SourceList
import app.analytics.WidgetEventType
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.domain.widget.RequestPinWidgetAction
import com.miletec.apps.domain.widget.WidgetConfig
import com.miletec.apps.domain.widget.WidgetStore
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.ui.base.BaseViewModel
import flow.FlowLauncher
import mini.Resource

class LineWidgetsViewModel(
    private val widgetStore: WidgetStore,
    private val userStore: UserStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<LineWidgetsViewData>>() {

    fun setup(subscriptionId: String, productId: String) {
        // Both stores are registered as sources so the combined flow follows either one, with each
        // lambda supplying that store's current state.
        val sourceList = SourceList<Any>().apply {
            sources.add(userStore to { userStore.state })
            sources.add(widgetStore to { widgetStore.state })
        }
        launchOnUi(
            FlowLauncher.onEach(
                FlowOperators.map(
                    FlowOperators.combineSources(sourceList, true),
                    {
                        // The combined value is ignored and both stores' state is read directly,
                        // so each rebuild uses the latest state of both. The account id is passed
                        // as the username and is null when there is no current account.
                        val account = userStore.state.currentAccount
                        LineWidgetsViewData.buildResource(
                            subscriptionId = subscriptionId,
                            productId = productId,
                            username = account?.accountId,
                            widgetDataMap = widgetStore.state.widgetDataMap,
                            widgetDataTaskMap = widgetStore.state.widgetDataTaskMap,
                            userType = userStore.state.userType,
                            accountsTask = userStore.state.accountsTask,
                            shouldShowWebAppWidget = userStore.state.shouldShowWebAppWidget(productId)
                        )
                    }
                )
            ) { resource ->
                viewLiveData.p(resource)
            }
        )
    }

    fun requestPinWidget(widgetConfig: WidgetConfig) {
        dispatchOnUi(dispatcher, RequestPinWidgetAction(widgetConfig))
    }

    fun trackWidgetClickEvent(type: WidgetEventType) {
        dispatchOnUi(dispatcher, TrackEventAction(LineWidgetsAnalyticsClickEvent(type)))
    }
}
