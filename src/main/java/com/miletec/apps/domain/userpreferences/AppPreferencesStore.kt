package com.miletec.apps.domain.userpreferences

import app.dispatch.BaseStore
import app.preferences.AppPreferences
import app.preferences.AppPreferencesState
import com.miletec.apps.domain.datacollection.EnableDataCollectionAction

/**
 * Keeps an in-memory copy of stored preferences and writes every change back to
 * preferencesManager.
 */
class AppPreferencesStore(private val preferencesManager: AppPreferences) : BaseStore<AppPreferencesState>() {

    /**
     * Seeds state from stored values, so earlier choices return when the store is created.
     */
    override fun initialState(): AppPreferencesState {
        return AppPreferencesState(
            isTosAccepted = preferencesManager.isTosAccepted,
            userPseudoId = preferencesManager.userPseudoIdValue,
            dataCollectionPermissionsInfo = preferencesManager.dataCollectionPermissionsInfo,
            consentsInfo = preferencesManager.consentsInfo,
            isDataCollectionEnabled = preferencesManager.isDataCollectionEnabled
        )
    }

    fun markTosAccepted(action: MarkTosAcceptedAction) {
        // State changes before the write, so it updates even if persisting throws.
        setState(state.copy(isTosAccepted = action.accepted))
        preferencesManager.setTosAccepted(action.accepted)
    }

    fun dataCollectionPermissionsRequested(action: MarkDataCollectionPermissionsAsRequestedAction) {
        setState(state.copy(dataCollectionPermissionsInfo = action.dataCollectionPermissionsInfo))
        preferencesManager.dataCollectionPermissionsInfo = action.dataCollectionPermissionsInfo
    }

    fun consentsLastTimeRequested(action: MarkConsentsLatestShownAction) {
        setState(state.copy(consentsInfo = action.consentsInfo))
        preferencesManager.consentsInfo = action.consentsInfo
    }

    fun onEnableDataCollection(action: EnableDataCollectionAction) {
        // Stored as given; false switches collection off through the same path.
        val localDataCollectionEnabled = action.localDataCollectionEnabled
        setState(state.copy(isDataCollectionEnabled = localDataCollectionEnabled))
        preferencesManager.setDataCollectionEnabled(localDataCollectionEnabled)
    }
}
