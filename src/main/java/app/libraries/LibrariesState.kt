package app.libraries

import mini.Resource
import mini.Task

/**
 * libraries defaults to null, which differs from a loaded but empty list.
 */
data class LibrariesState(
    val libraries: List<AppLibrary>? = null,
    val librariesTask: Task = Resource.d()
) {
    // The library list is masked in the textual form.
    override fun toString(): String = "LibrariesState(libraries=\u2588\u2588, librariesTask=$librariesTask)"
}
