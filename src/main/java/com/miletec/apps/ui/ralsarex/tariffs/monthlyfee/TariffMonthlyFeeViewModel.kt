/*
 * Backs the monthly fee screen by pairing a load request with a live view of the products store.
 * Calling setup registers an account observer whose callback first requests the fee and then
 * collects store states. Each state is mapped through TariffMonthlyFeeViewData.MAPPER into a
 * Resource and written to viewLiveData.
 */
package com.miletec.apps.ui.ralsarex.tariffs.monthlyfee

import com.miletec.apps.domain.tariff.LoadTariffMonthlyFeeAction
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import com.miletec.apps.ui.utils.observeAccounts
import app.dispatch.Dispatcher
import kotlinx.coroutines.flow.flow
import app.dispatch.select
import kotlinx.coroutines.flow.onEach
import mini.Resource

class TariffMonthlyFeeViewModel(
    private val userStore: UserStore,
    private val tariffStore: ProductsStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<TariffMonthlyFeeViewData>>() {

    fun loadTariffMonthlyFee() {
        // Without a selected account nothing is dispatched, and a fee task that already succeeded
        // is not reloaded.
        userStore.state.selectedAccountId?.let { accountId ->
            if (!tariffStore.state.tariffMonthlyFeeTask.isSuccess())
                dispatcher.dispatchOnUi(LoadTariffMonthlyFeeAction(accountId))
        }
    }

    fun setup() {
        observeAccounts(userStore, dispatcher) {
            loadTariffMonthlyFee()
            // The selector combines the fee data with its task status, so the view gets loading,
            // failure and success states as the store changes.
            launchOnUi(
                tariffStore.flow()
                    .select {
                        TariffMonthlyFeeViewData.MAPPER.toResource(
                            it.tariffMonthlyFee,
                            it.tariffMonthlyFeeTask
                        )
                    }
                    .onEach { viewLiveData.value = it }
            )
        }

    }
}
