/*
 * Bridges the libraries store to the view. setup requests a load if nothing is loaded yet, then
 * maps each store emission of libraries plus error into a LibrariesUiState resource published on
 * viewLiveData.
 */
package com.miletec.apps.ui.home.libraries

import aj.LibrariesUiState
import com.miletec.apps.domain.libraries.LibrariesStore
import com.miletec.apps.domain.libraries.LoadLibrariesAction
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import kotlinx.coroutines.flow.map
import dn.observeAsFlowState
import mini.Resource
import xm.launchWithCollector

class LibrariesViewModel(
    private val librariesStore: LibrariesStore,
    private val dispatcher: Dispatcher,
) : BaseViewModel<Resource<LibrariesUiState>>() {

    fun loadLibraries() {
        // A null list means nothing has been loaded yet, so calling setup again does not dispatch
        // a second load action.
        if (librariesStore.state.libraries == null) {
            dispatchOnUi(dispatcher, LoadLibrariesAction)
        }
    }

    fun setup() {
        loadLibraries()
        launchOnUi(
            librariesStore
                .observeAsFlowState()
                .map { states ->
                    LibrariesUiState.fromLibrariesState(states.libraries, states.error)
                }
                .launchWithCollector {
                    viewLiveData.value = it
                })
    }


}
