/*
 * Lets callers cancel the coroutine work an implementation has started.
 */
package app.jobs

interface JobCanceller {
    fun cancelJobs()
}
