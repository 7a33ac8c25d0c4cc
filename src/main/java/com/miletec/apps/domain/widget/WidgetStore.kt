/*
 * Keeps the widget configs and cached widget data in memory, keyed by widget id, and mirrors each
 * change to WidgetRepository. The maps are first loaded from the repository in initialState.
 * Data-loaded actions for accounts, balances, consumption and invoices are matched to the widgets
 * whose config points at the same product or account, and only those widgets are refreshed.
 * Locale, remote-config, boot and account changes refresh every configured widget.
 */
package com.miletec.apps.domain.widget

import com.miletec.apps.domain.balances.PrepaidBalanceLoadedAction
import com.miletec.apps.domain.consumption.ConsumptionSummaryLoadedAction
import com.miletec.apps.domain.invoices.InvoicesLoadedAction
import com.miletec.apps.domain.localization.LocaleChangedAction
import com.miletec.apps.domain.remoteconfig.SetRemoteConfigAction
import com.miletec.apps.domain.user.AccountsLoadedAction
import com.miletec.apps.ui.widget.WidgetConfigNotFoundException
import mini.Resource
import app.dispatch.BaseStore
import session.WipeUserAction
import app.widget.WidgetRepository
import app.widget.WidgetState
import app.util.plus
import app.util.plusIfNotNull

class WidgetStore(
    private val controller: WidgetRepository
) : BaseStore<WidgetState>() {
    /**
     * An empty set of ids requests no refresh.
     */
    private fun updateWidgets(ids: Iterable<Int>) {
        ids.forEach { controller.updateWidget(it) }
    }

    /**
     * Only data entries are dropped; configs stay, so the widgets remain set up but have nothing
     * cached. The remaining data list is then written back.
     */
    private fun wipeWidgetData(ids: Iterable<Int>) {
        state = state.copy(
            widgetDataMap = state.widgetDataMap.filterKeys { it !in ids }
        )
        controller.setWidgetData(state.widgetDataMap.values.toList())
    }

    fun onAccountsLoaded(action: AccountsLoadedAction) {
        updateWidgets(ids = state.widgetConfigMap.keys)
    }

    fun onPrepaidBalanceLoaded(action: PrepaidBalanceLoadedAction) {
        // Only prepaid-balance configs for the same productId match, so other widget types for
        // that product are left alone.
        val correspondingIds = state.widgetConfigMap.filterValues {
            it is WidgetConfig.PrepaidBalanceWidgetConfig && it.productId == action.productId
        }.keys

        updateWidgets(ids = correspondingIds)
    }

    fun onConsumptionSummaryLoaded(action: ConsumptionSummaryLoadedAction) {
        // Because && binds tighter than ||, each side is a type-plus-product test, so both big and
        // small consumption widgets for the product match.
        val correspondingIds = state.widgetConfigMap.filterValues {
            it is WidgetConfig.BigConsumptionWidgetConfig && it.productId == action.productId
                    || it is WidgetConfig.SmallConsumptionWidgetConfig && it.productId == action.productId
        }.keys

        updateWidgets(ids = correspondingIds)
    }

    fun onInvoicesLoaded(action: InvoicesLoadedAction) {
        val correspondingIds = state.widgetConfigMap.filterValues {
            it is WidgetConfig.LatestInvoiceWidgetConfig && it.accountId == action.accountId
        }.keys

        updateWidgets(ids = correspondingIds)
    }

    fun onKickstartWidgetsOnBoot(action: KickstartWidgetsOnBootAction) {
        updateWidgets(ids = state.widgetConfigMap.keys)
    }

    fun onLoadWidgetData(action: LoadWidgetDataAction) {
        // Skips the call while a task for this widget is still loading. If there is no task, the
        // comparison with true fails, so the call proceeds.
        if (state.widgetDataTaskMap[action.widgetId]?.isLoading == true) {
            return
        }

        // With no config for the id, Resource.b(WidgetConfigNotFoundException) is stored as its
        // task and nothing else runs.
        val correspondingConfig = state.widgetConfigMap[action.widgetId] ?: run {
            state = state.copy(
                widgetDataTaskMap = state.widgetDataTaskMap
                    .plus(action.widgetId, Resource.b(WidgetConfigNotFoundException))
            )

            return
        }

        state = state.copy(
            widgetDataTaskMap = state.widgetDataTaskMap.plus(action.widgetId, Resource.f())
        )

        controller.removeWidgetConfig(correspondingConfig)
    }

    fun onLocaleChanged(action: LocaleChangedAction) {
        updateWidgets(ids = state.widgetConfigMap.keys)
    }

    fun onRequestPinWidget(action: RequestPinWidgetAction) {
        controller.addWidgetConfig(action.widgetConfig)
    }

    fun onSetRemoteConfig(action: SetRemoteConfigAction) {
        updateWidgets(ids = state.widgetConfigMap.keys)
    }

    fun onRemoveWidgetInfo(action: RemoveWidgetInfoAction) {

        // minus on an id that is not present leaves a map unchanged, so a repeated delete for the
        // same id changes nothing.
        state = state.copy(
            widgetConfigMap = state.widgetConfigMap
                .minus(action.appWidgetId),
            widgetDataMap = state.widgetDataMap
                .minus(action.appWidgetId)
        )

        // Both lists are written back so the stored copy matches the trimmed state.
        controller.apply {
            setWidgetConfigs(state.widgetConfigMap.values.toList())
            setWidgetData(state.widgetDataMap.values.toList())
        }
    }

    fun onSetWidgetConfig(action: SetWidgetConfigAction) {
        val widgetConfig = action.widgetConfig

        // plus with the same widgetId replaces the earlier config. For example, setting a new
        // config for widget 7 leaves a single entry for id 7.
        state = state.copy(
            widgetConfigMap = state.widgetConfigMap
                .plus(widgetConfig.widgetId to action.widgetConfig)
        )

        // The configs are saved first, and then a refresh is requested for that widget.
        controller.apply {
            setWidgetConfigs(state.widgetConfigMap.values.toList())

            updateWidget(widgetConfig.widgetId)
        }
    }

    fun onWidgetDataLoaded(action: WidgetDataLoadedAction) {
        // When the action carries no data, the data already cached for that widget is written
        // again.
        val dataToStore = action.data ?: state.widgetDataMap[action.config.widgetId]

        state = state.copy(
            widgetDataMap = state.widgetDataMap
                .plusIfNotNull(action.config.widgetId, dataToStore),
            widgetDataTaskMap = state.widgetDataTaskMap
                .plusIfNotNull(action.config.widgetId, action.task)
        )

        controller.setWidgetData(state.widgetDataMap.values.toList())
    }

    fun onWipeUser(action: WipeUserAction) {
        // The ids come from the configs, which are kept, so each widget is wiped and then asked to
        // refresh.
        val idsToRemove = state.widgetConfigMap.keys

        wipeWidgetData(ids = idsToRemove)
        updateWidgets(ids = idsToRemove)
    }

    /**
     * associateBy keeps the last item for any widgetId that is repeated in the stored lists.
     */
    override fun initialState(): WidgetState {
        val widgetPinningAllowed = controller.isWidgetPinningAllowed()

        return WidgetState(
            launcherAllowsWidgetPinning = widgetPinningAllowed,
            widgetConfigMap = controller.getWidgetConfigs().associateBy { it.widgetId },
            widgetDataMap = controller.getWidgetData().associateBy { it.widgetId }
        )
    }
}
