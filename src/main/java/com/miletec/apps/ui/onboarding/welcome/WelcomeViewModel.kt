/*
 * Turns welcome-screen actions into dispatched actions and forwards locale handling to a
 * LocaleDelegate built from the injected LocaleController. It keeps no locale state of its own;
 * both locale LiveData getters read from that delegate.
 */
package com.miletec.apps.ui.onboarding.welcome

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import bh.AnalyticsEvent
import bh.PageTracking
import bh.PageType
import com.miletec.apps.domain.userpreferences.MarkTosAcceptedAction
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import gk.LocaleDelegate
import gk.LocaleSelector
import gk.LocaleState
import ng.LocaleController

class WelcomeViewModel(
        private val dispatcher: Dispatcher,
        localeController: LocaleController
) : BaseViewModel<Unit>(), LocaleSelector {

    /**
     * A single delegate per view model, so language selection, system-locale following and both
     * LiveData getters all act on the same delegate.
     */
    private val localeDelegate = LocaleDelegate(localeController)

    fun markTosAccepted(accepted: Boolean) {
        dispatcher.dispatchOnUi(MarkTosAcceptedAction(accepted))
    }

    fun trackTermsAndConditionsOpened() {
        val pageTracking = PageTracking(PageType.TERMS_AND_CONDITIONS)
        // getDetails() is force-unwrapped twice, so a null result throws before anything is
        // dispatched.
        dispatcher.dispatchOnUi(
                TrackEventAction(
                        AnalyticsEvent(
                                pageTracking.getDetails()!!.getEventAction(),
                                pageTracking.getDetails()!!.getScreen()
                        )
                )
        )
    }

    fun followSystemLocale() {
        localeDelegate.followSystemLocale()
    }

    override fun getLocaleLiveData(): MutableLiveData<LocaleState> = localeDelegate.localeLiveData

    /**
     * The index is passed on unchanged; this class applies no range check.
     */
    override fun selectLanguage(selectedIndex: Int) {
        localeDelegate.selectLanguage(selectedIndex)
    }

    fun getCurrentLocaleLiveData(): LiveData<LocaleState> = localeDelegate.currentLocaleLiveData
}
