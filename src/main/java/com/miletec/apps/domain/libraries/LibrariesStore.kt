/*
 * Holds LibrariesState. A load request sets the task to Resource.f() and asks the controller to
 * load, and a loaded action copies the list and task into state.
 */
package com.miletec.apps.domain.libraries

import app.dispatch.BaseStore
import app.libraries.LibrariesState
import app.libraries.LibrariesView
import mini.Resource

public class LibrariesStore(
    private val librariesController: LibrariesView,
) : BaseStore<LibrariesState>() {

  public fun onLoadLibraries(action: LoadLibrariesAction) {
    // A request that arrives while a load is running is ignored, so no second load starts.
    if (state.librariesTask.isLoading) {
      return
    }
    state = state.copy(librariesTask = Resource.f())
    librariesController.loadLibraries()
  }

  public fun onLibrariesLoaded(action: LibrariesLoadedAction) {
    state = state.copy(action.libraries, action.task)
  }
}
