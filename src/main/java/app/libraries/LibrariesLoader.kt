/*
 * Loads the bundled third-party library list in a coroutine, sorts it by name, converts each entry
 * to AppLibrary and dispatches it as a LibrariesLoadedAction with Resource.h(). A failure is
 * passed through ExceptionMapper and sent in the same action type, with a null list and
 * Resource.b.
 */
package app.libraries

import android.content.Context
import com.mikepenz.aboutlibraries.Libs as LibraryCatalog
import app.dispatch.Dispatcher
import app.error.ExceptionMapper
import app.jobs.ScopedJobHolder
import com.mikepenz.aboutlibraries.entity.Library
import com.mikepenz.aboutlibraries.util.withContext
import com.miletec.apps.domain.libraries.LibrariesLoadedAction
import mini.Resource
import op.CoroutineLauncher

class LibrariesLoader(
    private val context: Context,
    private val serverErrorManager: ExceptionMapper,
    private val dispatcher: Dispatcher
) :
    ScopedJobHolder(),
    LibrariesView {
    override fun loadLibraries() {
        CoroutineLauncher.launch(supervisorScope) {
            try {
                val libraryList = LibraryCatalog.Builder().withContext(context).build().libraries
                    .sortedWith(LibraryNameComparator())
                val mappedLibrary = libraryList.map(Library::toAppLibrary)
                mappedLibrary.let {
                    dispatcher.dispatch(LibrariesLoadedAction(it, Resource.h()))
                }
            } catch (e: Exception) {
                // Any exception from building, sorting, mapping or the first dispatch lands here,
                // so the list sent is null.
                val exception = serverErrorManager.map(e)
                dispatcher.dispatch(LibrariesLoadedAction(null, Resource.b(exception)))
            }
        }
    }

    // Orders libraries by their display name.
    class LibraryNameComparator : Comparator<Library> {
        /**
         * Natural String order is case-sensitive, so "Zebra" sorts before "apple".
         */
        override fun compare(l: Library, r: Library): Int = compareValues(l.name, r.name)
    }
}
