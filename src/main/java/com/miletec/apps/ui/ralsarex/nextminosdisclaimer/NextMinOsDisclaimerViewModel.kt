/*
 * Drives the disclaimer screen from remote config: setup collects the store's state and turns each
 * one into a Resource through NextMinOsDisclaimerViewData, storing it in the view's live data.
 */
package com.miletec.apps.ui.ralsarex.nextminosdisclaimer

import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.ui.base.BaseViewModel
import kotlinx.coroutines.flow.onEach
import flux.asFlow
import kotlinx.coroutines.flow.map
import mini.Resource

class NextMinOsDisclaimerViewModel(
    private val remoteConfigStore: RemoteConfigStore
) : BaseViewModel<Resource<NextMinOsDisclaimerViewData>>() {
    /**
     * No fetch is dispatched here, so the screen only shows what the store's own task reaches.
     */
    fun setup() {
        launchOnUi(
            remoteConfigStore.asFlow()
                .map { state ->
                    NextMinOsDisclaimerViewData.fromRemoteConfigTask(
                        remoteConfigTask = state.remoteConfigTask,
                        remoteConfigNextMinOsVersion = state.remoteConfigData.nextMinOsVersion.value
                    )
                }
                .onEach { viewLiveData.value = it }
        )
    }
}
