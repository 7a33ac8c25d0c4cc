/*
 * View model for the data collection permission prompt that turns user choices into dispatched
 * actions. setup records that the permissions were requested. enableDataCollection waits for the
 * remote config and then sends one enable action that merges the remote flags, the user's local
 * choice and the terms-of-service acceptance. The click and permission-update tracking calls go
 * through the same dispatcher, directly or through a PermissionsTracker.
 */
package com.miletec.apps.ui.ralsarex.datacollection

import app.analytics.DataCollectionClickedEvent
import app.dispatch.Dispatcher
import app.settings.PermissionsTracker
import com.miletec.apps.domain.datacollection.EnableDataCollectionAction
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.userpreferences.AppPreferencesStore
import com.miletec.apps.domain.userpreferences.MarkDataCollectionPermissionsAsRequestedAction
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.ui.base.BaseViewModel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

class DataCollectionPermissionRequestViewModel(
    private val remoteConfigStore: RemoteConfigStore,
    private val appPreferencesStore: AppPreferencesStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Any>() {

    /**
     * Built with this view model's dispatcher, so its updates take the same dispatch path as the
     * other actions.
     */
    private val permissionsTracker = PermissionsTracker(dispatcher)

    fun setup() {
        // Each call dispatches again, because nothing here remembers an earlier call.
        dispatchOnUi(dispatcher, MarkDataCollectionPermissionsAsRequestedAction())
    }

    ///////////////////////////////
    // Public user actions ///////
    ///////////////////////////////

    fun enableDataCollection(enabled: Boolean) {
        // Dispatches once, as soon as the remote config has been loaded successfully
        launchOnUi(remoteConfigStore.flow().filter { state -> state.remoteConfigTask.isSuccess }
            .take(1)
            .onEach { remoteConfigState ->
                dispatcher.dispatch(
                    EnableDataCollectionAction(
                        remoteDataCollectionEnabled = remoteConfigState.remoteConfigData.dataCollectionEnabled.value,
                        localDataCollectionEnabled = enabled,
                        dataCollectionNotificationEnabled = remoteConfigState.remoteConfigData.dataCollectionNotificationEnabled.value,
                        tosAccepted = appPreferencesStore.state.isTosAccepted
                    )
                )
            })
    }

    fun trackPermissionDialogClicked(accepted: Boolean, buttonText: String) {
        // Sends both the accept or decline result and the tapped button's label, so the event
        // shows which wording was clicked.
        dispatchOnUi(dispatcher, TrackEventAction(DataCollectionClickedEvent(accepted, buttonText)))
    }

    fun trackPermissionsUpdate() {
        // Only delegates to the tracker; no state is kept here.
        permissionsTracker.trackPermissionsUpdate()
    }

}
