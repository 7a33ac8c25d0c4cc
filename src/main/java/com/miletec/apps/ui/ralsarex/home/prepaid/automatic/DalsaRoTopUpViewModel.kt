/*
 * Backs an automatic top-up screen for one product. setup records the product id, loads the
 * accounts if they are missing and, once they load successfully, loads that product's automatic
 * top-ups. It also merges user and prepaid balance store states into view data posted to
 * viewLiveData. Deleting dispatches an action and streams the modify task into a separate LiveData
 * until it ends. setup must run before loadData, because the lateinit product id is read once
 * accounts arrive.
 */
package com.miletec.apps.ui.ralsarex.home.prepaid.automatic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.miletec.apps.domain.balances.ClearAutomaticTopUpAction
import com.miletec.apps.domain.balances.DeleteAutomaticTopUpAction
import com.miletec.apps.domain.balances.LoadAutomaticTopUpsAction
import app.balances.effects.PrepaidBalanceState
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.user.LoadAccountsAction
import app.contract.UserState
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.network.user.getProductSubscriptionIdMap
import com.miletec.apps.ui.base.BaseViewModel

import app.dispatch.Dispatcher
import app.dispatch.SourceList
import app.dispatch.Store
import app.dispatch.combine
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import app.dispatch.takeUntil
import app.dalsaro.ModifyTopUpStateMapper
import ui.products.ProductDescription

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach

import mini.Resource

class DalsaRoTopUpViewModel(
    private val dispatcher: Dispatcher,
    private val userStore: UserStore,
    private val prepaidBalanceStore: PrepaidBalanceStore
) : BaseViewModel<Resource<DalsaRoTopUpViewData>>() {

    /**
     * Assigned only in setup; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedProductId:String
    private val deleteLiveData = MutableLiveData<Resource<ModifyTopUpStateMapper?>>()

    val deleteAutomaticTopUpLiveData: LiveData<Resource<ModifyTopUpStateMapper?>>
        get() = deleteLiveData

    private fun loadAutomaticTopUps(){
        // A list already in the store is reused, so calling setup again does not reload it. The
        // non-null assertions throw when no account is selected or the product id has no entry in
        // the subscription map.
        if(prepaidBalanceStore.state.automaticTopUpList == null){
            dispatcher.dispatchOnUi(
                LoadAutomaticTopUpsAction(
                productDescription = ProductDescription(
                    accountId = userStore.state.selectedAccount!!.accountId,
                    subscriptionId = userStore.state.selectedAccount!!.subscriptions.getProductSubscriptionIdMap()[selectedProductId]!!,
                    productId = selectedProductId
                )
            ))
        }
    }

    fun deleteAutomaticTopUp(automaticTopUpId:String){
        dispatcher.dispatchOnUi(
            DeleteAutomaticTopUpAction(automaticTopUpId = automaticTopUpId)
        )
        // Each call starts its own collector, which stops once the mapped modify task becomes
        // terminal.
        launchOnUi(
            prepaidBalanceStore.flow()
                .map { ModifyTopUpStateMapper.mapResource(it.modifyAutomaticTopUpTask) }
                .takeUntil { it.isTerminal }
                .onEach { deleteLiveData.value = it }
        )
    }

    /**
     * Accounts are dispatched only when absent, but the collector below still waits for a terminal
     * accounts resource before loading top-ups.
     */
    fun loadData(){
        if(userStore.state.accounts == null){
            dispatcher.dispatchOnUi(
                LoadAccountsAction
            )
        }
        launchOnUi(
            userStore.flow()
                .map { it.accountsResource }
                .filter { it.isTerminal }
                .takeUntil { it.isTerminal }
                .onEach { if(it.isSuccess) { loadAutomaticTopUps() } }
        )
    }

    fun setup(productId: String) {
        selectedProductId = productId
        loadData()
        // The order of the adds fixes the indexes read below: user state at 0 and prepaid balance
        // state at 1.
        val stores = SourceList<Pair<Store<out Any>, () -> Any>>()
        val userSource = userStore
        stores.sources.add(userSource to { userSource.state })
        val prepaidBalanceSource = prepaidBalanceStore
        stores.sources.add(prepaidBalanceSource to { prepaidBalanceSource.state })
        launchOnUi(
            stores.combine(true)
                .map {
                    // States arrive in the order the stores were added
                    val userState = it[0] as UserState
                    val prepaidBalanceState = it[1] as PrepaidBalanceState
                    // Every emission from either store rebuilds the whole view data for the fixed
                    // productId.
                    DalsaRoTopUpViewData.combineTasks(
                        productId,
                        userState.accountsResource,
                        prepaidBalanceState.automaticTopUpTask,
                        prepaidBalanceState.automaticTopUpList
                    )
                }
                .onEach { viewLiveData.value = it }
        )
    }

    fun clearAutomaticTopUpState(){
        dispatcher.dispatchOnUi(
            ClearAutomaticTopUpAction
        )
    }
}
