package com.miletec.apps.ui.ralsarex.tariffs.melvivan

import com.miletec.apps.domain.tariff.LoadMelvivanAction
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.ui.base.BaseViewModel
import com.miletec.apps.ui.utils.observeAccounts
import app.settings.FeatureFlags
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
        observeAccounts(userStore, dispatcher) {
            loadMelvivan()
            launchOnUi(
                productsStore.stateFlow()
                    .mapState {
                        // The brand's switch, passed unchanged to MelvivanViewData.create.
                        val noMelvivanMinStay0 = FeatureFlags.showPermanencePenalties()
                        MelvivanViewData.create(it.melvivan, it.melvivanTask, noMelvivanMinStay0)
                    }
                    .onEach { resource ->
                        if (resource.isSuccess) {
                            // Assumes that a successful resource always has a non-null value.
                            val data = resource.getOrNull()!!
                            // Minimum stay tracked in months; zero when there is none
                            val minStayMonths = data.remainingPeriod?.let { minStay -> minStay.years * 12 + minStay.months } ?: 0
                            // The sum of the penalties; with no permanences it is 0, so 1 year 3
                            // months with nothing to pay tracks (15, 0.0).
                            val amount = data.totalPrice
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
