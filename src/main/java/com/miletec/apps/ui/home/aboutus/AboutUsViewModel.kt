/*
 * Builds the About screen's data: setup dispatches a Firebase ID fetch, then combines the user,
 * Firebase ID and push-notification store states into one list per emission. loadAboutInfo turns
 * each list into a Resource<AboutInfo>, which is posted to viewLiveData, so the screen refreshes
 * whenever any of the three stores changes. The order in which setup adds the sources is the order
 * loadAboutInfo reads them by index.
 */
package com.miletec.apps.ui.home.aboutus

import aboutinfo.AboutInfo
import com.miletec.apps.domain.pushnotifications.PushNotificationsState
import com.miletec.apps.domain.pushnotifications.PushNotificationsStore
import com.miletec.apps.domain.user.UserState
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.ids.FetchFirebaseIdsAction
import com.miletec.apps.firebase.ids.FirebaseIdsState
import com.miletec.apps.firebase.ids.FirebaseIdsStore
import com.miletec.apps.ui.base.BaseViewModel
import flows.onEachValue
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import flux.combineStates
import flux.mapEach
import i18n.LocaleController
import locale.LocaleDelegate
import locale.LocaleSelector
import mini.Resource

internal class AboutUsViewModel(
    private val firebaseIdsStore: FirebaseIdsStore,
    private val userStore: UserStore,
    private val pushNotificationsStore: PushNotificationsStore,
    private val dispatcher: Dispatcher,
    localeController: LocaleController
) : BaseViewModel<Resource<AboutInfo>>(), LocaleSelector by LocaleDelegate(localeController) {

    fun setup() {
        // Fetch Firebase IDs
        fetchFirebaseIds()

        // Build source list
        val sourceList = SourceList<Any>()
        // The order of these three adds fixes indices 0, 1 and 2 as cast in loadAboutInfo;
        // swapping them would make those casts fail at runtime.
        sourceList.sources().add(userStore to { userStore.state })
        sourceList.sources().add(firebaseIdsStore to { firebaseIdsStore.state })
        sourceList.sources().add(pushNotificationsStore to { pushNotificationsStore.state })

        // Combine all sources into AboutInfo
        launchOnUi(
            sourceList.combineStates(true)
                .mapEach { loadAboutInfo(it) }
                .onEachValue { viewLiveData.n(it) }
        )
    }

    private fun loadAboutInfo(states: List<Any?>): Resource<AboutInfo> {
        val userState = states[0] as UserState
        val firebaseIdsState = states[1] as FirebaseIdsState
        val pushNotificationsState = states[2] as PushNotificationsState

        // A missing push token yields null for both the token id and the token value instead of
        // failing.
        return AboutInfo.create(
            "v23.4.3",
            userState.firstName,
            userState.lastName,
            firebaseIdsState.fcmToken,
            firebaseIdsState.appInstanceId,
            pushNotificationsState.token?.id,
            pushNotificationsState.token?.value
        )
    }

    /**
     * The fetched IDs arrive through firebaseIdsStore's state, which the combined flow in setup
     * already observes.
     */
    private fun fetchFirebaseIds() {
        dispatcher.dispatchOnUi(FetchFirebaseIdsAction)
    }
}
