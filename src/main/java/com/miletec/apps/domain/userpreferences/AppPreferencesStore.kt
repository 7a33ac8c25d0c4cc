/*
 * Keeps the app's preference state in memory and copies each change to an AppPreferences backend.
 * The initial state is read from that backend. Each handler copies the current state with one
 * field replaced, then writes the same value to the backend, so the in-memory state and the stored
 * value match.
 */
package com.miletec.apps.domain.userpreferences

import app.dispatch.BaseStore
import app.preferences.AppPreferences
import app.preferences.AppPreferencesState
import app.preferences.ConsentsInfo
import app.preferences.DataCollectionPermissionsInfo
import com.miletec.apps.domain.datacollection.EnableDataCollectionAction

class AppPreferencesStore(private val preferencesManager: AppPreferences) : BaseStore<AppPreferencesState>() {

    override fun initialState(): AppPreferencesState {
        // A null pseudo id becomes an empty string, and missing permissions or consents info
        // become default-constructed objects, so these state fields never hold null.
        return AppPreferencesState(
            isTosAccepted = preferencesManager.isTosAccepted(),
            userPseudoId = preferencesManager.getUserPseudoIdValue().orEmpty(),
            dataCollectionPermissionsInfo = preferencesManager.getDataCollectionPermissionsInfo() ?: DataCollectionPermissionsInfo(),
            consentsInfo = preferencesManager.getConsentsInfo() ?: ConsentsInfo(),
            isDataCollectionEnabled = preferencesManager.isDataCollectionEnabled()
        )
    }

    fun onMarkTosAccepted(action: MarkTosAcceptedAction) {
        setState(state.copy(isTosAccepted = action.accepted))
        preferencesManager.setTosAccepted(action.accepted)
    }

    fun onMarkDataCollectionPermissionsAsRequested(action: MarkDataCollectionPermissionsAsRequestedAction) {
        setState(state.copy(dataCollectionPermissionsInfo = action.dataCollectionPermissionsInfo))
        preferencesManager.setDataCollectionPermissionsInfo(action.dataCollectionPermissionsInfo)
    }

    fun onMarkConsentsLatestShown(action: MarkConsentsLatestShownAction) {
        setState(state.copy(consentsInfo = action.consentsInfo))
        preferencesManager.setConsentsInfo(action.consentsInfo)
    }

    fun onEnableDataCollection(action: EnableDataCollectionAction) {
        // Only the action's localDataCollectionEnabled flag is read, and it sets both the state
        // field and the stored setting.
        val localDataCollectionEnabled = action.localDataCollectionEnabled
        setState(state.copy(isDataCollectionEnabled = localDataCollectionEnabled))
        preferencesManager.setDataCollectionEnabled(localDataCollectionEnabled)
    }
}
