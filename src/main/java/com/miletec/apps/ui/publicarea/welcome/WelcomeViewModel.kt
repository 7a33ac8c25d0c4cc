/*
 * Turns welcome-screen user actions into actions sent through the dispatcher with dispatchOnUi.
 * Accepting the terms records the given flag and tracks an agreement event, and opening the terms
 * tracks a screen view for that screen.
 */
package com.miletec.apps.ui.publicarea.welcome

import analytics.AgreeTermsConditionsEvent
import app.analytics.AccessScreen
import app.analytics.ScreenView
import app.analytics.ScreenViewEvent
import app.dispatch.Dispatcher
import app.settings.LocaleSelector
import app.settings.LocaleViewModel
import com.miletec.apps.domain.userpreferences.MarkTosAcceptedAction
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.ui.base.BaseViewModel
import locale.LocaleController

// followSystemLocale, selectLanguage and localeLiveData are delegated to LocaleViewModel.
class WelcomeViewModel(
    private val dispatcher: Dispatcher,
    localeController: LocaleController,
) : BaseViewModel<Unit>(), LocaleSelector by LocaleViewModel(localeController) {

    fun markTosAccepted(tosFucAccepted: Boolean) {
        // The flag is passed on unchanged, true or false, and the agreement event is tracked after
        // it whatever its value.
        dispatchOnUi(dispatcher, MarkTosAcceptedAction(tosFucAccepted))
        dispatchOnUi(
            dispatcher,
            TrackEventAction(
                event = AgreeTermsConditionsEvent
            )
        )
    }

    fun trackTermsAndConditionsOpened() {
        val screenView = ScreenView(
            AccessScreen.TERMS_AND_CONDITIONS
        )
        // The event's screen name and class come from the ScreenView built for the terms screen.
        val fb = ScreenViewEvent(
            screenView.screenInfo!!.screenName,
            screenView.screenInfo!!.screenClass
        )
        dispatchOnUi(dispatcher, TrackEventAction(fb))
    }
}
