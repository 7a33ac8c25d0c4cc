/*
 * Drives the home screen. Setup requests accounts if the user store has none, then rebuilds the
 * screen's view data from each user-store emission and posts it to the view. Remote config,
 * preferences and static config are read as current values at each emission and are not observed,
 * so only user-state changes cause a rebuild. The other methods only dispatch analytics: a
 * help-button tap, a one-time in-app messages event and a permissions update.
 */
package com.miletec.apps.ui.home.home

import analytics.AnalyticsScreen
import analytics.ButtonTapEvent
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.domain.userpreferences.AppPreferencesStore
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.ui.base.BaseViewModel
import config.AppConfig
import kotlinx.coroutines.flow.onEach
import app.dispatch.Dispatcher
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import homeui.HomeScreenViewData
import inappmessaging.InAppMessagesEvent
import mini.Resource
import permissions.PermissionsHelper
import permissionstracking.PermissionsUpdateTracker

class HomeScreenViewModel(
  private val dispatcher: Dispatcher,
  private val userStore: UserStore,
  private val remoteConfigStore: RemoteConfigStore,
  private val appPreferencesStore: AppPreferencesStore,
  private val permissionsHelper: PermissionsHelper,
) : BaseViewModel<Resource<HomeScreenViewData>>() {

  /**
   * Guards triggerInAppMessages so the event is dispatched at most once per view model instance.
   */
  private var inAppMessagingTriggered = false
  private val dispatcherDelegate = PermissionsUpdateTracker(dispatcher = dispatcher)

  fun setup() {
    // Checked once per setup call, so a permission granted later shows only after setup runs
    // again.
    val permissions = permissionsHelper.areGranted(
      element = PermissionsHelper.requiredPermissions()
    )

    // Only null counts as not loaded; an empty list does not trigger a reload.
    if (userStore.state.accounts == null) {
      dispatcher.dispatchOnUi(action = LoadAccountsAction())
    }

    launchOnUi(
      userStore.flow()
        .map { user ->
          HomeScreenViewData.from(
            userState = user,
            remoteConfigState = remoteConfigStore.state,
            appPreferencesState = appPreferencesStore.state,
            permissions = permissions,
            staticIp = AppConfig.staticIp,
            lastRequest = AppConfig.lastRequest,
          )
        }
        .onEach { viewLiveData.n(it) },
    )
  }

  fun trackHelpButtonPressed() {
    dispatcher.dispatchOnUi(
      action = TrackEventAction(
        analyticsEvent = ButtonTapEvent(
          screen = AnalyticsScreen.HOME,
          buttonName = "?",
          screenPosition = "Top"
        ),
      ),
    )
  }

  fun triggerInAppMessages() {
    if (!inAppMessagingTriggered) {
      inAppMessagingTriggered = true
      dispatcher.dispatchOnUi(action = TrackEventAction(analyticsEvent = InAppMessagesEvent()))
    }
  }

  fun trackPermissionsUpdate() {
    dispatcherDelegate.track()
  }
}
