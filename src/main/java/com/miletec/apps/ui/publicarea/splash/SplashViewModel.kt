/*
 * Picks the splash screen's first destination once the remote configuration has finished loading.
 * setup wraps the remote config store flow in TerminalStateFlow, so only terminal states reach
 * onEach. For each of those states it dispatches EnableDataCollectionAction and then calls
 * handleNavigation. handleNavigation reads the preference, authentication and remote config stores
 * and posts one SplashViewData to viewLiveData. Locale selection is delegated to a LocaleViewModel
 * built from the given localeController.
 */
package com.miletec.apps.ui.publicarea.splash

import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.datacollection.EnableDataCollectionAction
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.userpreferences.AppPreferencesStore
import com.miletec.apps.ui.base.BaseViewModel
import app.core.MoneyAndTimeFormatter
import app.dispatch.Dispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach
import locale.LocaleController
import logging.AppLogger
import mini.Resource
import app.remoteconfig.RemoteConfigState
import app.settings.LocaleSelector
import app.settings.LocaleViewModel

/**
 * Orquestador de la vista del splash que decide la navegación inicial
 * de las secciones públicas.
 *
 */
class SplashViewModel(
   private val dispatcher: Dispatcher,
   private val appPreferencesStore: AppPreferencesStore,
   private val authNStore: AuthNStore,
   localeController: LocaleController,
   private val remoteConfigStore: RemoteConfigStore,
) : BaseViewModel<Resource<SplashViewData>>(),
   LocaleSelector by LocaleViewModel(localeController) {

   /**
    * Decide el destino de navegación según el soporte del sistema operativo,
    * la actualización obligatoria, el modo mantenimiento, la sesión y la
    * aceptación de los términos.
    */
   private fun handleNavigation() {
      // Store state is read at call time rather than collected, so these values are whatever the
      // stores hold when the terminal remote config state arrives.
      val isTosAccepted = appPreferencesStore.state.isTosAccepted
      val sessionActive = authNStore.state.isSessionActive
      // Negated, so true means the running app version is unsupported and an update must be
      // forced.
      val remoteConfigForceAppUpdate = remoteConfigStore.state.remoteConfigData.isAppVersionSupported().not()

      val isOsSupported = remoteConfigStore.state.remoteConfigData.isOsVersionSupported()
      // The wrapper is kept so the log prints it while the branch below reads its value.
      val maintenanceMode = remoteConfigStore.state.remoteConfigData.maintenanceModeInfo

      AppLogger.info(
         "Splash " +
            "tos: $isTosAccepted " +
            "session: $sessionActive " +
            "app-update: $remoteConfigForceAppUpdate " +
            "os-supported: $isOsSupported " +
            "maintenanceMode: $maintenanceMode"
      )

      // Branch order sets priority and the first true condition wins. For example, an unsupported
      // OS with an active session still gives ForceOsUpdate.
      when {
         isOsSupported.not() -> viewLiveData.postValue(Resource.g(
            SplashViewData(SplashViewData.NavDestination.ForceOsUpdate)
         ))
         remoteConfigForceAppUpdate -> viewLiveData.postValue(Resource.g(
            SplashViewData(SplashViewData.NavDestination.ForceAppUpdate)
         ))
         // Maintenance is only reached when both the OS version and the app version are supported.
         maintenanceMode.value.isActive() -> {
            // Title and message are turned into plain text with the formatter's locale before
            // posting.
            val localizedTitle = maintenanceMode.value.title.getLocalizedText(MoneyAndTimeFormatter.locale)
            val localizedMessage = maintenanceMode.value.message.getLocalizedText(MoneyAndTimeFormatter.locale)
            viewLiveData.postValue(Resource.g(SplashViewData(
               SplashViewData.NavDestination.MaintenanceMode(
                  localizedTitle,
                  localizedMessage
               )
            )))
         }
         // An active session leads to Idle whatever the terms flag holds.
         sessionActive -> viewLiveData.postValue(Resource.g(
            SplashViewData(SplashViewData.NavDestination.Idle)
         ))
         // Reached only without an active session. Terms not yet accepted lead to Offline (Welcome),
         // accepted terms to Unknown (Login).
         isTosAccepted.not() -> viewLiveData.postValue(Resource.g(
            SplashViewData(SplashViewData.NavDestination.Offline)
         ))
         else -> viewLiveData.postValue(Resource.g(
            SplashViewData(SplashViewData.NavDestination.Unknown)
         ))
      }

   }

   /**
    * Nothing is dispatched or posted until this runs.
    */
   fun setup() {
      launchOnUi(
         TerminalStateFlow(remoteConfigStore.flow()).onEach {
            // Combines the remote flags from the emitted state with the preferences read from the
            // store at this moment.
            dispatcher.dispatch(
               EnableDataCollectionAction(
                  it.remoteConfigData.dataCollectionEnabled.value,
                  appPreferencesStore.state.isDataCollectionEnabled,
                  it.remoteConfigData.dataCollectionNotificationEnabled.value,
                  appPreferencesStore.state.isTosAccepted
               )
            )
            // Runs after the dispatch, and reads remoteConfigStore.state rather than the emitted
            // value.
            handleNavigation()
         }
      )
   }

   /**
    * Un [Flow] que solo emite los estados cuya tarea de configuración
    * remota ha terminado.
    */
   private class TerminalStateFlow(
      private val flow: Flow<RemoteConfigState>
   ) : Flow<RemoteConfigState> {

      override suspend fun collect(collector: FlowCollector<RemoteConfigState>) {
         // The filtering collector wraps the downstream one, so every upstream emission passes
         // through its check.
         flow.collect(TerminalStateCollector(collector))
      }

      /**
       * Reenvía el estado solo si la tarea de configuración remota ha terminado.
       */
      private class TerminalStateCollector(
         private val collector: FlowCollector<RemoteConfigState>
      ) : FlowCollector<RemoteConfigState> {

         override suspend fun emit(value: RemoteConfigState) {
            // Non-terminal states are dropped silently. Every terminal state that is emitted still
            // triggers the dispatch and navigation again.
            if (value.remoteConfigTask.isTerminal) {
               collector.emit(value)
            }
         }

      }

   }

}
