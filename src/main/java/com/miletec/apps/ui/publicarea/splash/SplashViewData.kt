/*
 * Wraps the one destination the splash screen acts on; NavDestination is a closed set in which
 * only MaintenanceMode carries data.
 */
package com.miletec.apps.ui.publicarea.splash

data class SplashViewData(val navDestination: NavDestination) {

    sealed class NavDestination {
        object Idle : NavDestination()

        object Offline : NavDestination()
        data class MaintenanceMode(
            val maintenanceErrorTitle: String,
            val maintenanceErrorMessage: String,
        ) : NavDestination()

        object ForceAppUpdate : NavDestination()
        object ForceOsUpdate : NavDestination()

        object Unknown : NavDestination()
    }
}
