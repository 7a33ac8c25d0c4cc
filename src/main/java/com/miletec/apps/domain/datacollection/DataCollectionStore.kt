/*
 * Store that forwards data collection actions to the injected contract. An enable action passes
 * its four flags to initialize, and a loaded accounts action sets the user id.
 */
package com.miletec.apps.domain.datacollection

import com.miletec.apps.domain.user.AccountsLoadedAction
import app.datacollection.DataCollectionContract
import app.dispatch.BaseStore

class DataCollectionStore(private val controller: DataCollectionContract) : BaseStore<Nothing>() {

    fun onEnableDataCollection(action: EnableDataCollectionAction) {
        controller.initialize(
            action.remoteDataCollectionEnabled,
            action.localDataCollectionEnabled,
            action.dataCollectionNotificationEnabled,
            action.tosAccepted
        )
    }

    fun onAccountsLoaded(action: AccountsLoadedAction) {
        // Nothing is sent to the contract when accounts or its userId is null.
        action.accounts?.userId?.let {
            controller.setUserId(it)
        }
    }
}
