/*
 * Turns a library list and the state of its loading task into one Resource for the screen; any
 * state other than success or failure reads as loading.
 */
package com.miletec.apps.ui.ralsarex.libraries

import app.exceptions.toAppException
import app.libraries.AppLibrary
import mini.Resource

data class LibrariesViewData(val libraries: List<AppLibrary>) {
    companion object {
        fun fromLibrariesTask(
            libraries: List<AppLibrary>?,
            task: Resource<*>
        ): Resource<LibrariesViewData> = when {
            // A null list on success throws.
            task.isSuccess -> Resource.success(
                value = LibrariesViewData(libraries = libraries!!)
            )

            task.isFailure -> Resource.failure(
                exception = task.toAppException()
            )

            else -> Resource.loading()
        }
    }
}
