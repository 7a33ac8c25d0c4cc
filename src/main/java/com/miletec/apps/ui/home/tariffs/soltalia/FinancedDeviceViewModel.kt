/*
 * Loads and exposes financed-device data. setup dispatches LoadTariffFinancedDeviceAction when a
 * user id exists and the store's soltaLiaResource is not successful. It then maps each products
 * store state to a FinancedDevice built from soltaLia, that resource and the given deviceTariffId,
 * and passes each result to viewLiveData.
 */
package com.miletec.apps.ui.home.tariffs.soltalia

import com.miletec.apps.domain.tariff.LoadTariffFinancedDeviceAction
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import kotlinx.coroutines.flow.map
import dn.toFlow
import hk.ObserveUserState
import mini.Resource
import rj.FinancedDevice
import kotlinx.coroutines.flow.onEach

class FinancedDeviceViewModel(
    private val userStore: UserStore,
    private val tariffStore: ProductsStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<FinancedDevice>>() {
    fun loadTariffFinancedDevice() {
        userStore.state.userId?.let { user ->
            if (!tariffStore.state.soltaLiaResource.isSuccess)
                dispatchOnUi(dispatcher, LoadTariffFinancedDeviceAction(user))
        }
    }

    fun setup(deviceTariffId: String) {
        ObserveUserState(userStore, dispatcher) {
            loadTariffFinancedDevice()
            launchOnUi(
                tariffStore.toFlow()
                    .map { tariff ->
                        FinancedDevice.from(tariff.soltaLia, tariff.soltaLiaResource, deviceTariffId)
                    }
                    .onEach {
                        viewLiveData.n(it)
                    }
            )
        }
    }
}
