/*
 * Drives the home offers view by watching both the user store and the remote-config store. Once
 * setup is called, combined state changes are dropped until the user has a segment. Each remaining
 * change rebuilds HomeOffersViewData from the latest offers, segment, account paid type and
 * locale, and the result is posted to viewLiveData. The two tracking methods send promotion view
 * and click events through the dispatcher as TrackEventAction.
 */
package com.miletec.apps.ui.ralsarex.home.offers

import app.analytics2.AnalyticsPromotion
import app.analytics2.AnalyticsPromotionItem
import app.analytics2.AnalyticsSection
import app.analytics2.SelectPromotionEvent
import app.analytics2.ViewPromotionEvent
import app.contract.UserState
import app.dispatch.Dispatcher
import app.dispatch.FlowOperators
import app.dispatch.SourceList
import app.dispatch.Store
import app.remoteconfig.RemoteConfigState
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.ui.base.BaseViewModel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import locale.LocaleController
import com.miletec.apps.network.user.paidType
import mini.Resource
import ui.homeoffers.ActionResult

class HomeOffersViewModel(
    private val dispatcher: Dispatcher,
    private val remoteConfigStore: RemoteConfigStore,
    private val userStore: UserStore,
    private val localeController: LocaleController
) : BaseViewModel<Resource<HomeOffersViewData>>() {

    /**
     * Reads the store's state at call time and casts it to UserState, giving the combined flow a
     * way to fetch this store's current state.
     */
    private class UserStateProvider(private val store: Store<*>) : () -> UserState {
        override fun invoke(): UserState = store.state as UserState
    }

    /**
     * Same role as UserStateProvider, but it casts the store's state to RemoteConfigState.
     */
    private class RemoteConfigStateProvider(private val store: Store<*>) : () -> RemoteConfigState {
        override fun invoke(): RemoteConfigState = store.state as RemoteConfigState
    }

    fun setup() {
        // Each entry pairs a store to observe with a function that reads its state. Together these
        // are the inputs to combineStates.
        val notificationsStoresList = SourceList<Pair<Store<*>, () -> Any?>>()
        notificationsStoresList.sources.add(userStore to UserStateProvider(userStore))
        notificationsStoresList.sources.add(remoteConfigStore to RemoteConfigStateProvider(remoteConfigStore))

        // Only react once the user segment is known
        val statesFlow = FlowOperators.combineStates(
            notificationsStoresList, true
        ).filter { userStore.state.segment != null }

        // The segment filter upstream is what allows segment to be dereferenced with !! here.
        // Account is dereferenced with !! without any such check.
        val viewDataFlow = FlowOperators.mapStates(statesFlow) {
            HomeOffersViewData.create(
                remoteConfigStore.state.remoteConfigData.offers.value,
                userStore.state.segment!!,
                userStore.state.account!!.paidType,
                localeController)
        }

        // Each rebuilt Resource is posted to viewLiveData, so observers receive it asynchronously
        // through postValue.
        launchOnUi(viewDataFlow.onEach {
            viewLiveData.postValue(it)
        })
    }

    /**
     * Builds a ViewPromotionEvent for the offer that was shown in creativeSlot. Every offer in
     * offerList is listed with its zero-based position, so a list of three offers yields positions
     * 0, 1 and 2.
     */
    fun trackOfferAnalyticImpression(
        offerItem: ActionResult,
        offerList: List<ActionResult>,
        creativeSlot: AnalyticsSection
    ) {
        // The tracking action is dispatched on the UI side through the injected dispatcher.
        dispatchOnUi(
            dispatcher,
            TrackEventAction(
                ViewPromotionEvent(
                    promotion = AnalyticsPromotion.fromOffer(
                        offerItem, creativeSlot
                    ),
                    items = offerList.mapIndexed { i, offer ->
                        AnalyticsPromotionItem.fromOffer(
                            offer, i
                        )
                    }
                )
            )
        )
    }

    /**
     * Has the same shape as the impression tracking, but sends a SelectPromotionEvent for a click
     * on offerItem.
     */
    fun trackOfferAnalyticsClick(
        offerItem: ActionResult,
        offerList: List<ActionResult>,
        creativeSlot: AnalyticsSection
    ) {
        dispatchOnUi(
            dispatcher,
            TrackEventAction(
                SelectPromotionEvent(
                    promotion = AnalyticsPromotion.fromOffer(
                        offerItem, creativeSlot
                    ),
                    items = offerList.mapIndexed { i, offer ->
                        AnalyticsPromotionItem.fromOffer(
                            offer, i
                        )
                    }
                )
            )
        )
    }
}
