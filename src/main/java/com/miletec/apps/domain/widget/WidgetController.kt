/*
 * Bridges home-screen widgets to stored preferences, the network APIs and the app's dispatcher.
 * Widget configs and cached widget data are read from and written to AppPreferences, and config
 * reads and writes also report the widget count as an analytics user property. addWidgetConfig
 * asks Android to pin a new widget, while removeWidgetConfig fetches fresh data for one config
 * from the APIs and dispatches the outcome as a WidgetDataLoadedAction. Writes and network loads
 * run in supervisorScope, so these calls return before their work finishes.
 */
package com.miletec.apps.domain.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context

import app.analytics.WidgetInstancesProperty
import app.dispatch.Dispatcher
import app.error.ExceptionMapper
import app.invoices.findLatestInvoice
import app.jobs.ScopedJobHolder
import app.preferences.AppPreferences
import app.util.isWidgetPinSupported
import app.widget.WidgetRepository

import com.miletec.apps.domain.balances.fromNetworkBalance
import com.miletec.apps.domain.balances.fromProductBalance
import com.miletec.apps.domain.invoices.Invoice
import com.miletec.apps.firebase.analytics.TrackUserPropertyAction
import com.miletec.apps.network.balances.BalancesApi
import com.miletec.apps.network.consumption.ConsumptionApi
import com.miletec.apps.network.consumption.toConsumptionList
import com.miletec.apps.network.invoices.InvoicesApi
import com.miletec.apps.network.products.ProductsApi
import com.squareup.moshi.Moshi

import logging.AppLogger

import java.util.Date

import kotlinx.coroutines.launch

import mini.Resource

class WidgetController(
    private val dispatcher: Dispatcher,
    private val moshi: Moshi,
    private val context: Context,
    private val consumptionApi: ConsumptionApi,
    private val productsApi: ProductsApi,
    private val invoicesApi: InvoicesApi,
    private val balancesApi: BalancesApi,
    private val appWidgetManager: AppWidgetManager,
    private val preferencesManager: AppPreferences,
    private val serverErrorManager: ExceptionMapper
) : ScopedJobHolder(),
    WidgetRepository {


    //region Data
    override fun getWidgetData(): List<WidgetData> {
        return preferencesManager.getWidgetData()
    }

    override fun setWidgetData(dataList: List<WidgetData>) {
        // The write runs in a coroutine, so a getWidgetData call made straight after this may not
        // see the new list yet.
        supervisorScope.launch {
            preferencesManager.setWidgetData(dataList)
        }
    }

    override fun updateWidget(widgetId: Int) {
        // Only asks WidgetService to refresh this widget's data; nothing is loaded here.
        WidgetService.update(context, widgetId, WidgetService.UpdateMode.DATA)
        AppLogger.log("Service set to update widget with ID $widgetId")
    }
    //endregion


    //region Configs
    override fun getWidgetConfigs(): List<WidgetConfig> = preferencesManager.getWidgetConfigs().also {
        // Every read re-reports the count, so reading three configs sets the property to 3 each
        // time it is called.
        dispatcher.dispatchIn(TrackUserPropertyAction(WidgetInstancesProperty(it.size)), supervisorScope)
    }

    override fun setWidgetConfigs(configList: List<WidgetConfig>) {
        supervisorScope.launch {
            preferencesManager.setWidgetConfigs(configList)
            // Dispatched after the save inside the same coroutine, so the property follows the
            // list size that was written.
            dispatcher.dispatch(TrackUserPropertyAction(WidgetInstancesProperty(configList.size)))
        }
    }

    override fun isWidgetPinningAllowed(): Boolean = appWidgetManager.isWidgetPinSupported(context)

    override fun addWidgetConfig(config: WidgetConfig) {

        // The when has no else branch, so a new WidgetConfig subtype will not compile until it is
        // given a provider here.
        val provider = when (config) {
            is WidgetConfig.BigConsumptionWidgetConfig -> ConsumptionWidgetAppProvider::class.java
            is WidgetConfig.SmallConsumptionWidgetConfig -> SmallConsumptionWidgetAppProvider::class.java
            is WidgetConfig.PrepaidBalanceWidgetConfig -> PrepaidBalanceWidgetAppProvider::class.java
            is WidgetConfig.LatestInvoiceWidgetConfig -> LatestInvoiceWidgetAppProvider::class.java
        }

        val componentName = ComponentName(context, provider)

        // Extras are null; the config reaches WidgetPinnedReceiver only through the callback
        // intent, which Android fires once the user accepts the pin.
        appWidgetManager.requestPinAppWidget(
            componentName,
            null,
            WidgetPinnedReceiver.createPinIntent(context, config, moshi)
        )
    }

    override fun removeWidgetConfig(config: WidgetConfig) {

        // Fetches fresh data for the config and dispatches it, instead of deleting anything from
        // preferences.
        supervisorScope.launch {
            try {
                val data = when (config) {
                    is WidgetConfig.BigConsumptionWidgetConfig -> loadBigConsumptionData(config)
                    is WidgetConfig.SmallConsumptionWidgetConfig -> loadSmallConsumptionData(config)
                    is WidgetConfig.PrepaidBalanceWidgetConfig -> loadPrepaidBalanceData(config)
                    is WidgetConfig.LatestInvoiceWidgetConfig -> loadLatestInvoiceData(config)
                }
                // Every loader returns non-null data, so on success the action always carries it.
                dispatcher.dispatch(WidgetDataLoadedAction(config, data, Resource.h()))

            } catch (exception: Exception) {
                // Any exception from the loaders, including network failures, is mapped to an app
                // message and dispatched with null data, so no exception leaves the coroutine.
                val appMessage = serverErrorManager.map(exception)
                dispatcher.dispatch(WidgetDataLoadedAction(config, null, Resource.b(appMessage)))
            }
        }
    }
    //endregion

    private suspend fun loadBigConsumptionData(configToLoad: WidgetConfig.BigConsumptionWidgetConfig): WidgetData =
        with(configToLoad) {
            // The summary feeds both the consumption list and the cost. A prepaid config needs a
            // second call for the balance, while a postpaid one makes a single call and gets a
            // null balance.
            val consumptionSummary = consumptionApi.getConsumptionSummary(subscriptionId, productId)
            WidgetData.BigConsumptionWidgetData(
                widgetId,
                productId,
                consumptionSummary.toConsumptionList(),
                consumptionSummary.cost,
                if (!isPrepaid) null else productsApi.getBalance(subscriptionId, productId).fromProductBalance(),
                Date()
            )
        }

    /**
     * Works like the big loader but keeps one consumption entry and the prepaid flag, and adds no
     * timestamp.
     */
    private suspend fun loadSmallConsumptionData(configToLoad: WidgetConfig.SmallConsumptionWidgetConfig): WidgetData =
        with(configToLoad) {
            val consumptionSummary = consumptionApi.getConsumptionSummary(subscriptionId, productId)
            WidgetData.SmallConsumptionWidgetData(
                widgetId,
                productId,
                subscriptionId,
                consumptionSummary.toConsumptionList().firstOrNull {
                    // Keeps the first entry whose type matches consumptionToDisplay; if none
                    // matches, the widget gets null.
                    it.type == consumptionToDisplay
                },
                consumptionSummary.cost,
                isPrepaid,
                if (!isPrepaid) null else productsApi.getBalance(subscriptionId, productId).fromProductBalance()
            )
        }

    /**
     * With isFullPrepaid false, the single product balance is wrapped in a one-element list. With
     * it true, every balance from the balances API is mapped, so the list can hold any number of
     * entries.
     */
    private suspend fun loadPrepaidBalanceData(configToLoad: WidgetConfig.PrepaidBalanceWidgetConfig): WidgetData =
        with(configToLoad) {
            WidgetData.PrepaidBalanceWidgetData(
                widgetId,
                productId,
                isFullPrepaid,
                if (!isFullPrepaid) listOf(productsApi.getBalance(subscriptionId, productId).fromProductBalance())
                else balancesApi.getBalances(accountId, subscriptionId, productId).balances.map { it.fromNetworkBalance() }
            )
        }

    /**
     * Fetches all invoices for the account, converts each one with the account id, and keeps only
     * what findLatestInvoice picks.
     */
    private suspend fun loadLatestInvoiceData(configToLoad: WidgetConfig.LatestInvoiceWidgetConfig): WidgetData =
        with(configToLoad) {
            WidgetData.LatestInvoiceWidgetData(
                widgetId,
                accountId,
                invoicesApi.getInvoices(accountId).invoices.map { Invoice.fromNetwork(it, accountId) }.findLatestInvoice()
            )
        }

}
