/*
 * Connects the remote config store to the edit screen. setup must run first: it collects the store
 * flow, maps each state to view data and posts it to viewLiveData. setRemoteConfigData goes the
 * other way, sending SetRemoteConfigAction through the dispatcher.
 */
package com.miletec.apps.ui.ralsarex.remoteconfig

import com.miletec.apps.domain.remoteconfig.RemoteConfigData
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.remoteconfig.SetRemoteConfigAction
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import dispatch.mapStates
import kotlinx.coroutines.flow.onEach
import mini.Resource

class EditRemoteConfigDataViewModel(
    val remoteConfigStore: RemoteConfigStore,
    val dispatcher: Dispatcher
) : BaseViewModel<Resource<EditRemoteConfigDataViewData>>() {

    fun setup() {
        launchOnUi(
            remoteConfigStore.flow()
                .mapStates { state ->
                    EditRemoteConfigDataViewData.toViewResource("v23.38.3", state.remoteConfigTask, state.remoteConfigData)
                }
                .onEach { viewLiveData.postValue(it) }
        )
    }

    /**
     * Nothing is posted here; the screen changes only when the store emits a new state into the
     * flow collected in setup.
     */
    fun setRemoteConfigData(remoteConfigData: RemoteConfigData) {
        dispatchOnUi(
            dispatcher,
            SetRemoteConfigAction(remoteConfigData)
        )
    }
}
