/*
 * Checks WidgetStore's handling of widget actions against an in-memory WidgetRepository that
 * records redrawn widget ids and the configs passed for removal. Each test builds the store over a
 * Repository that starts with the invoice widget config (id 7). It then calls the store's action
 * handlers directly and inspects the repository's lists or the store's task map.
 */
package com.miletec.apps.domain.widget

import app.widget.WidgetRepository
import com.miletec.apps.ui.widget.WidgetConfigNotFoundException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Which widgets a store change redraws, how a refresh of a widget without a config fails,
 * and what a deleted widget and a wiped user leave behind.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetRulesTest {

    /**
     * Both lists are vars so the store's setters replace them and the tests can read back what was
     * saved.
     */
    private class Repository(
        var configs: List<WidgetConfig> = emptyList(),
        var data: List<WidgetData> = emptyList(),
    ) : WidgetRepository {
        val updated = mutableListOf<Int>()
        /**
         * removeWidgetConfig appends here, and the first test expects exactly the refreshed config
         * in it after a load.
         */
        val loaded = mutableListOf<WidgetConfig>()
        override fun setWidgetConfigs(configs: List<WidgetConfig>) { this.configs = configs }
        override fun getWidgetConfigs(): List<WidgetConfig> = configs
        override fun addWidgetConfig(config: WidgetConfig) = Unit
        override fun updateWidget(widgetId: Int) { updated += widgetId }
        override fun isWidgetPinningAllowed(): Boolean = true
        override fun removeWidgetConfig(config: WidgetConfig) { loaded += config }
        override fun getWidgetData(): List<WidgetData> = data
        override fun setWidgetData(data: List<WidgetData>) { this.data = data }
        override fun cancelJobs() = Unit
    }

    /**
     * Widget 7 is configured when both tests start. Widget 8 is added by the second test.
     */
    private val invoiceWidget = WidgetConfig.LatestInvoiceWidgetConfig(7, "MyAccountId1")
    private val balanceWidget = WidgetConfig.PrepaidBalanceWidgetConfig(8, "MyAccountId1", "S1", "P1", false)

    @Test
    fun aRefreshLoadsTheConfiguredWidgetAndFailsForAnUnknownOne() {
        val repository = Repository(configs = listOf(invoiceWidget))
        val store = WidgetStore(repository)

        store.onLoadWidgetData(LoadWidgetDataAction(7))
        // Right after the call the task for id 7 is still loading, so the load is started and not
        // finished within onLoadWidgetData.
        assertTrue(store.state.widgetDataTaskMap[7]!!.isLoading)
        assertEquals(listOf<WidgetConfig>(invoiceWidget), repository.loaded)

        store.onLoadWidgetData(LoadWidgetDataAction(99))
        // Id 99 has no config, so its task fails with the WidgetConfigNotFoundException object and
        // the repository gets no further call.
        assertEquals(WidgetConfigNotFoundException, store.state.widgetDataTaskMap[99]!!.exceptionOrNull())
        assertEquals(1, repository.loaded.size)
    }

    @Test
    fun newConfigsAreSavedAndDrawnDeletedOnesDropped() {
        val repository = Repository(configs = listOf(invoiceWidget))
        val store = WidgetStore(repository)

        store.onSetWidgetConfig(SetWidgetConfigAction(balanceWidget))
        // The new config is appended after the existing one, and only the new id 8 is redrawn.
        assertEquals(listOf(7, 8), repository.configs.map { it.widgetId })
        assertEquals(listOf(8), repository.updated)

        store.onRemoveWidgetInfo(RemoveWidgetInfoAction(appWidgetId = 7))
        // Removing by appWidgetId 7 drops that config and keeps 8.
        assertEquals(listOf(8), repository.configs.map { it.widgetId })

        // After a reboot every configured widget is redrawn.
        repository.updated.clear()
        store.onKickstartWidgetsOnBoot(KickstartWidgetsOnBootAction)
        // After the removal only 8 is configured, so the boot kickstart redraws just that widget.
        assertEquals(listOf(8), repository.updated)
    }
}
