/*
 * Builds the home extra-services section from remote config. setup maps each RemoteConfigStore
 * emission into a VasUiModel and posts it via viewLiveData.n. Click and impression tracking
 * dispatch a TrackEventAction carrying a BonusImpression built from the item's position in the
 * given list.
 */
package com.miletec.apps.ui.home.home.extraservices

import events.BonusImpression
import events.VasAnalyticClick
import events.VasAnalyticImpression
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigVasData
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import flux.FlowOperators
import config.AppConfig
import mini.Resource
import locale.LocaleController
import vas.VasItem
import vas.VasUiModel
import flows.FlowLauncher

class HomeVasViewModel(
    private val remoteConfigStore: RemoteConfigStore,
    private val userStore: UserStore,
    private val localeController: LocaleController,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<VasUiModel>>() {

    fun setup() {
        launchOnUi(
            FlowLauncher.onEach(
                FlowOperators.map(FlowOperators.asFlow(remoteConfigStore)) {
                    // The vas value is cast to RemoteConfigVasData, so any other type throws. The
                    // account's crm, the settings and the locale are read only when remote config
                    // emits, so changing just them does not rebuild the model.
                    VasUiModel.from(it.remoteConfig().vas().value() as RemoteConfigVasData, userStore.state.account()?.crm, AppConfig.settings(), localeController.currentLocale())
                },
                viewLiveData::n
            )
        )
    }

    fun trackVasAnalyticClick(vasItem: VasItem, vasList: List<VasItem>) {
        // indexOf compares by equals and yields -1 when vasItem is absent from vasList, so that
        // position is sent.
        dispatchOnUi(dispatcher, TrackEventAction(VasAnalyticClick(BonusImpression.create(vasList.indexOf(vasItem), vasItem))))
    }

    fun trackVasAnalyticImpression(vasItem: VasItem, vasList: List<VasItem>) {
        dispatchOnUi(dispatcher, TrackEventAction(VasAnalyticImpression(BonusImpression.create(vasList.indexOf(vasItem), vasItem), "Home")))
    }
}
