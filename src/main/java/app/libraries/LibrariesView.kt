/*
 * Contract for starting a library load; cancellation comes from JobCanceller.
 */
package app.libraries

import app.jobs.JobCanceller

interface LibrariesView : JobCanceller {
    fun loadLibraries()
}
