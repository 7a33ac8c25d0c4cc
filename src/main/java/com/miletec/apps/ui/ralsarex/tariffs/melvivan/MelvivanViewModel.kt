package com.miletec.apps.ui.ralsarex.tariffs.melvivan

import brand.Brand
import com.miletec.apps.domain.tariff.LoadMelvivanAction
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.ui.base.BaseViewModel
import com.miletec.apps.ui.utils.FlowBinder
import app.dispatch.Dispatcher
import dispatch.mapState
import dispatch.stateFlow
import app.analytics.TariffPermanenceEvent
import kotlinx.coroutines.flow.onEach
import mini.Resource

class MelvivanViewModel(
    private val userStore: UserStore,
    private val productsStore: ProductsStore,
    internal val dispatcher: Dispatcher
) : BaseViewModel<Resource<MelvivanViewData>>() {

    /**
     * Requests melvivan only when an account is selected and the last load has not succeeded.
     */
    fun loadMelvivan() {
        userStore.state.selectedAccountId?.let { userState ->
            if (!productsStore.state.melvivanTask.isSuccess) {
                dispatchOnUi(dispatcher, LoadMelvivanAction(userState))
            }
        }
    }

    fun setup() {
        FlowBinder.observeAccounts(this, userStore, dispatcher) {
            loadMelvivan()
            launchOnUi(
                productsStore.stateFlow()
                    .mapState {
                        // True only for one brand, and passed unchanged to
                        // MelvivanViewData.from.
                        val noMelvivanMinStay0 = Brand.current() == Brand.YOIGO
                        MelvivanViewData.from(it.melvivan, it.melvivanTask, noMelvivanMinStay0)
                    }
                    .onEach { resource ->
                        if (resource.isSuccess) {
                            // Assumes that a successful resource always has a non-null value.
                            val data = resource.value!!
                            // Minimum stay tracked in months; zero when there is none
                            val minStayMonths = data.minStay?.let { minStay -> minStay.years * 12 + minStay.months } ?: 0
                            // A missing amount is tracked as 0.0. For example, 1 year 3 months
                            // with no amount tracks (15, 0.0).
                            val amount = data.permanenceAmount ?: 0.0
                            // Tracking runs on every successful emission, before the view gets the
                            // value.
                            dispatcher.dispatch(TrackEventAction(TariffPermanenceEvent(minStayMonths, amount.toDouble())))
                        }
                    }
                    .onEach {
                        viewLiveData.p(it)
                    }
            )
        }
    }
}
