/*
 * Picks the first screen when the app opens. setup dispatches the bootstrap and data-collection
 * actions on the main dispatcher. It then reads the preference, session and remote-config stores
 * and posts a Resource<Navigation> to the view. For an active session it instead loads accounts if
 * needed and follows the user store. The bootstrap tracker brackets this sequence.
 */
package com.miletec.apps.ui.onboarding.splash

import androidx.lifecycle.viewModelScope
import com.miletec.apps.BootstrapAction
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.authn.LogoutUserAction
import com.miletec.apps.domain.datacollection.EnableDataCollectionAction
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.domain.userpreferences.AppPreferencesStore
import com.miletec.apps.ui.base.BaseViewModel
import com.miletec.apps.ui.onboarding.login.InactiveUserException
import app.dispatch.Dispatcher
import dispatching.toFlow
import kotlinx.coroutines.flow.transform
import flows.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import locale.LocaleDelegate
import locale.LocaleSelector
import localization.LocaleController
import logging.Logger
import mini.Resource
import navigation.Navigation
import navigation.Navigation.Destination.LOGIN
import navigation.Navigation.Destination.MUST_UPDATE_APP_POP_UP
import navigation.Navigation.Destination.MUST_UPDATE_OS_POP_UP
import navigation.Navigation.Destination.WELCOME
import tracking.BootstrapTracker
import tracking.TrackingLabel

/**
 * Locale members come from a LocaleDelegate built from the given controller, not from this class.
 */
class SplashViewModel(
  private val dispatcher: Dispatcher,
  private val appPreferencesStore: AppPreferencesStore,
  private val userStore: UserStore,
  private val authNStore: AuthNStore,
  localeController: LocaleController,
  private val remoteConfigStore: RemoteConfigStore
) : BaseViewModel<Resource<Navigation>>(), LocaleSelector by LocaleDelegate(localeController) {

  /**
   * Flags are read once and checked in fixed priority: unsupported OS, required update, active
   * session, accepted terms, else welcome. For example, an active session on an unsupported OS
   * still yields MUST_UPDATE_OS_POP_UP.
   */
  private fun handleNavigation() {
    val tosAccepted = appPreferencesStore.state.tosAccepted()
    val sessionActive = authNStore.state.sessionActive()
    val appUpdateRequired = remoteConfigStore.state.config().appUpdateRequired()
    val osSupported = remoteConfigStore.state.config().osSupported()

    Logger.info("Splash tos: $tosAccepted session: $sessionActive app-update: $appUpdateRequired os-supported: $osSupported")

    when {
      osSupported.not() -> {
        viewLiveData.postValue(Resource.g(Navigation(MUST_UPDATE_OS_POP_UP)))
      }
      appUpdateRequired -> {
        viewLiveData.postValue(Resource.g(Navigation(MUST_UPDATE_APP_POP_UP)))
      }
      sessionActive -> {
        fetchAccounts()
        // Every later user-store state posts a new navigation, not only the first one.
        launchOnUi(
          userStore.toFlow()
            .transform { userState ->
              emit(Navigation.create(userState.userResource(), userState.accounts()))
            }
            .launch { navigation ->
              // An inactive user is logged out and sent back to the login screen
              if (navigation.exceptionOrNull() is InactiveUserException) {
                dispatcher.dispatch(LogoutUserAction(null))
                viewLiveData.postValue(Resource.g(Navigation(LOGIN)))
              } else {
                viewLiveData.postValue(navigation)
              }
            }
        )
      }
      // Reached only with a supported OS, no required update and no active session.
      tosAccepted -> {
        viewLiveData.postValue(Resource.g(Navigation(LOGIN)))
      }
      else -> {
        viewLiveData.postValue(Resource.g(Navigation(WELCOME)))
      }
    }
  }

  /**
   * No load is dispatched when the user resource is already a success, so repeated calls do not
   * refetch.
   */
  fun fetchAccounts() {
    if (userStore.state.userResource().isSuccess.not()) {
      dispatcher.dispatchOnUi(LoadAccountsAction())
    }
  }

  fun setup() {
    viewModelScope.launch(Dispatchers.Main) {
      val bootstrapTracker = BootstrapTracker(TrackingLabel("App initialization"))
      bootstrapTracker.start()

      dispatcher.dispatch(BootstrapAction)

      // Combines remote-config default and override values with the stored opt-in and terms flag,
      // read after BootstrapAction was dispatched.
      dispatcher.dispatch(
        EnableDataCollectionAction(
          remoteConfigStore.state.config().dataCollectionDefault().value,
          appPreferencesStore.state.dataCollectionOptIn(),
          remoteConfigStore.state.config().dataCollectionOverride().value,
          appPreferencesStore.state.tosAccepted()
        )
      )

      // Runs after both dispatch calls return, so its store reads follow them.
      handleNavigation()

      bootstrapTracker.finish()
    }
  }
}
