/*
 * Builds the products screen state from user store states, the remote config store and AppConfig
 * flags, and sends help button taps as analytics tracking actions through the dispatcher. setup
 * hands updateLiveData to observeStore as the callback for user store states.
 */
package com.miletec.apps.ui.home.products

import analytics.AnalyticsScreen
import analytics.ButtonTapEvent

import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.ui.base.BaseViewModel

import config.AppConfig

import app.dispatch.Dispatcher

import mini.Resource

import observers.observeStore

import productsui.ProductsState

import userstate.UserState

class ProductsViewModel(
    private val dispatcher: Dispatcher,
    private val userStore: UserStore,
    private val remoteConfigStore: RemoteConfigStore,
) : BaseViewModel<Resource<ProductsState>>() {

    fun trackHelpButtonPressed() {
        dispatchOnUi(
            dispatcher,
            TrackEventAction(
                ButtonTapEvent(
                    AnalyticsScreen.PRODUCTS,
                    "?",
                    "Top",
                ),
            ),
        )
    }

    fun setup() {
        observeStore(this, userStore, dispatcher, ::updateLiveData)
    }

    /**
     * Only the user resource comes from the incoming state. Subscriptions and the usage footer
     * flag are read from userStore.state, and the add line flag and AppConfig values are read when
     * each user state arrives, because only the user store is observed here.
     */
    private fun updateLiveData(state: UserState) {
        viewLiveData.n(
            ProductsState.from(
                state.userResource(),
                userStore.state.selectedAccount()?.subscriptions,
                remoteConfigStore.state.config().showAddLine().value() as Boolean,
                AppConfig.spotDataEnabled(),
                AppConfig.subscribedDataBump(),
                userStore.state.showUsageFooter(),
            ),
        )
    }
}
