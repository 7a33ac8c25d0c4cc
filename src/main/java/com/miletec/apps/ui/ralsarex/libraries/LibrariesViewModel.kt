/*
 * Feeds the libraries screen: setup first requests a load, then maps every store state through
 * LibrariesViewData into the view's live data.
 */
package com.miletec.apps.ui.ralsarex.libraries

import com.miletec.apps.domain.libraries.LibrariesStore
import com.miletec.apps.domain.libraries.LoadLibrariesAction
import com.miletec.apps.ui.base.BaseViewModel
import kotlinx.coroutines.flow.onEach
import app.dispatch.Dispatcher
import kotlinx.coroutines.flow.map
import mini.Resource

class LibrariesViewModel(
    private val librariesStore: LibrariesStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<LibrariesViewData>>() {

    fun setup() {
        loadLibraries()
        launchOnUi(
            librariesStore.flow()
                .map {
                    LibrariesViewData.fromLibrariesTask(
                        libraries = it.libraries,
                        task = it.librariesTask
                    )
                }
                .onEach { viewLiveData.value = it }
        )
    }

    /**
     * Dispatches a load only while the store holds no list, so calls after the list arrives do
     * nothing.
     */
    fun loadLibraries() {
        val state = librariesStore.state
        if (state.libraries == null) {
            dispatcher.dispatchOnUi(LoadLibrariesAction)
        }
    }
}
