package com.miletec.apps.domain.libraries

import app.libraries.AppLibrary
import mini.Action
import mini.Resource
import mini.Task

/**
 * Carries the loaded list, which may be null, and the task for the store.
 */
@Action
public data class LibrariesLoadedAction(
  public val libraries: List<AppLibrary>?,
  public val task: Task,
) {
  // The library list is masked in the text form
  override fun toString(): String = "LibrariesLoadedAction(libraries=\u2588\u2588, task=$task)"
}
