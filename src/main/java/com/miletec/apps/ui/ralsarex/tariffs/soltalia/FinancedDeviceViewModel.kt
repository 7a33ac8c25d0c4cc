/*
 * Backs the financed-device screen for one device tariff, which is chosen by the id passed to
 * setup. Inside the account observer it requests the financed-device data and then collects store
 * states. Each state goes through FinancedDeviceViewData.toResource and is written to
 * viewLiveData.
 */
package com.miletec.apps.ui.ralsarex.tariffs.soltalia

import com.miletec.apps.domain.tariff.LoadTariffFinancedDeviceAction
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import com.miletec.apps.ui.utils.observeAccounts
import app.dispatch.Dispatcher
import kotlinx.coroutines.flow.flow
import app.dispatch.select
import kotlinx.coroutines.flow.onEach
import mini.Resource

class FinancedDeviceViewModel(
    private val userStore: UserStore,
    private val tariffStore: ProductsStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<FinancedDeviceViewData>>() {

    fun loadTariffFinancedDevice() {
        // Dispatch needs a selected account and is skipped once the financed-device task has
        // succeeded.
        userStore.state.selectedAccountId?.let { accountId ->
            if (!tariffStore.state.tariffFinancedDeviceTask.isSuccess())
                dispatcher.dispatchOnUi(LoadTariffFinancedDeviceAction(accountId))
        }
    }

    /**
     * The selector keeps deviceTariffId, so each store emission is resolved to the device whose
     * tariff id matches it.
     */
    fun setup(deviceTariffId: String) {
        observeAccounts(userStore, dispatcher) {
            loadTariffFinancedDevice()
            launchOnUi(
                tariffStore.flow()
                    .select { state ->
                        FinancedDeviceViewData.toResource(
                            state.tariffFinancedDevice,
                            state.tariffFinancedDeviceTask,
                            deviceTariffId
                        )
                    }
                    .onEach { viewLiveData.value = it }
            )
        }

    }
}
