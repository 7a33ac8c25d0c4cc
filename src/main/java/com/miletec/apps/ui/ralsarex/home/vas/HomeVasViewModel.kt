/*
 * Keeps the home value-added-services section up to date and sends its analytics. setup first asks
 * for accounts if needed, then combines the user store and the remote-config store. It rebuilds
 * HomeVasViewData from the VAS carousel config, user type, segment and current locale on each
 * change, and posts the result to viewLiveData. The tracking methods turn item clicks and
 * impressions into promotion events.
 */
package com.miletec.apps.ui.ralsarex.home.vas

import app.analytics2.AnalyticsPromotion
import app.analytics2.AnalyticsPromotionItem
import app.analytics2.AnalyticsSection
import app.analytics2.SelectPromotionEvent
import app.analytics2.ViewPromotionEvent
import app.contract.UserState
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import app.dispatch.combineStates
import app.dispatch.mapStates
import flows.onEachValue
import home.vas.HomeRecord
import app.remoteconfig.RemoteConfigState
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.ui.base.BaseViewModel
import locale.LocaleController
import mini.Resource

class HomeVasViewModel(
    private val remoteConfigStore: RemoteConfigStore,
    private val userStore: UserStore,
    private val localeController: LocaleController,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<HomeVasViewData>>() {

    /**
     * Dispatches LoadAccountsAction only while the user store holds no accounts, so repeated calls
     * do not reload them.
     */
    fun loadData() {
        if (userStore.state.accounts == null) {
            dispatcher.dispatchOnUi(LoadAccountsAction)
        }
    }

    fun setup() {
        loadData()
        launchOnUi(
            SourceList<Any?>().apply {
                // The order of the sources sets the order of the destructured states below: user
                // state first, then remote config.
                sources.add(userStore to UserStateGetter(userStore))
                sources.add(remoteConfigStore to RemoteConfigStateGetter(remoteConfigStore))
            }.combineStates(true).mapStates { (userState, remoteConfigState) ->
                userState as UserState
                remoteConfigState as RemoteConfigState
                HomeVasViewData.build(
                    userState.accountsTask,
                    remoteConfigState.remoteConfigData.vasCarousel.value,
                    userState.userType,
                    userState.segment,
                    localeController.getCurrentLocale(),
                )
            }.onEachValue { vasRes ->
                viewLiveData.p(vasRes)
            }
        )
    }

    fun trackVasAnalyticClick(
        vasItem: HomeRecord,
        vasList: List<HomeRecord>,
        creativeSlot: AnalyticsSection
    ) {
        // Reports a click: the clicked item plus the whole list, each item tagged with its
        // position.
        dispatcher.dispatchOnUi(
            TrackEventAction(
                SelectPromotionEvent(
                    promotion = AnalyticsPromotion.fromVas(vasItem, creativeSlot),
                    items = vasList.mapIndexed { index, item ->
                        AnalyticsPromotionItem.fromVas(item, index)
                    }
                )
            )
        )
    }

    fun trackVasAnalyticImpression(
        vasItem: HomeRecord,
        vasList: List<HomeRecord>,
        creativeSlot: AnalyticsSection
    ) {
        // Same structure as the click event, but sent as an impression.
        dispatcher.dispatchOnUi(
            TrackEventAction(
                ViewPromotionEvent(
                    promotion = AnalyticsPromotion.fromVas(vasItem, creativeSlot),
                    items = vasList.mapIndexed { index, item ->
                        AnalyticsPromotionItem.fromVas(item, index)
                    }
                )
            )
        )
    }
}
