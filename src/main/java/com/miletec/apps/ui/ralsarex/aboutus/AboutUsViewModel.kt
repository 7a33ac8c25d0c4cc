/*
 * Drives the about screen. setup dispatches a Firebase id fetch, then merges the user, Firebase id
 * and push notification store states into one flow. Each combined emission is turned into the
 * Resource from AboutUsViewData.create and posted to the view's live data. Locale selection is
 * delegated to a LocaleViewModel built from the given controller.
 */
package com.miletec.apps.ui.ralsarex.aboutus

import app.dispatch.Dispatcher
import app.dispatch.combine
import kotlinx.coroutines.flow.map
import app.dispatch.SourceList
import app.firebase.ids.FirebaseIdsState
import app.contract.UserState
import app.settings.LocaleSelector
import app.settings.LocaleViewModel
import com.miletec.apps.domain.pushnotifications.PushNotificationsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.ids.FetchFirebaseIdsAction
import com.miletec.apps.firebase.ids.FirebaseIdsStore
import com.miletec.apps.ui.base.BaseViewModel
import locale.LocaleController
import mini.Resource
import pushnotifications.PushNotificationsState
import rp.FlowLauncher

class AboutUsViewModel(
    private val firebaseIdsStore: FirebaseIdsStore,
    private val userStore: UserStore,
    private val pushNotificationsStore: PushNotificationsStore,
    private val dispatcher: Dispatcher,
    localeController: LocaleController
) : BaseViewModel<Resource<AboutUsViewData>>(),
    LocaleSelector by LocaleViewModel(localeController) {

    /**
     * Each call dispatches another fetch and launches another collection, since nothing here
     * guards against repeated calls.
     */
    fun setup() {
        fetchFirebaseIds()

        // Each store is paired with a reader of its current state
        val sourceList = SourceList<Any?>()
        // The order of these three adds fixes the order of the combined list that is destructured
        // and cast below.
        sourceList.sources.add(userStore to { userStore.state })
        sourceList.sources.add(firebaseIdsStore to { firebaseIdsStore.state })
        sourceList.sources.add(pushNotificationsStore to { pushNotificationsStore.state })

        launchOnUi(
            FlowLauncher.onEach(
                sourceList.combine(true).map { states ->
                    val (userState, firebaseIdsState, pushNotificationState) = states
                    // These casts throw ClassCastException if the source order above changes.
                    userState as UserState
                    firebaseIdsState as FirebaseIdsState
                    pushNotificationState as PushNotificationsState

                    // Device id and token are null when the push state has no deviceInfo, which
                    // makes create return Resource.f().
                    AboutUsViewData.create(
                        "v23.38.3",
                        userState.userId,
                        userState.userInfoId,
                        firebaseIdsState.firebaseInstallationAuthenticationToken,
                        firebaseIdsState.firebaseInstallationId,
                        pushNotificationState.deviceInfo?.deviceId,
                        pushNotificationState.deviceInfo?.deviceToken,
                        userState.account,
                        DeviceInfo.instance
                    )
                }
            ) { viewLiveData.postValue(it) }
        )
    }

    /**
     * Sends FetchFirebaseIdsAction through the injected dispatcher using dispatchOnUi.
     */
    private fun fetchFirebaseIds() {
        dispatchOnUi(
            dispatcher,
            FetchFirebaseIdsAction
        )
    }
}
