/*
 * Sends a TrackPermissionsUpdateAction through the dispatcher, handing it the AppContainer
 * dependency container to run in.
 */
package app.settings

import app.dispatch.Dispatcher
import app.fixtures.AppContainer
import com.miletec.apps.firebase.analytics.TrackPermissionsUpdateAction

class PermissionsTracker(private val dispatcher: Dispatcher) {
    fun trackPermissionsUpdate() {
        dispatcher.dispatchIn(
            TrackPermissionsUpdateAction,
            AppContainer.getDependencyContainer()
        )
    }
}
