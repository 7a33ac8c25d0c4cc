package app.jobs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

open class ScopedJobHolder : JobCanceller {
    private val job = SupervisorJob()

    override fun cancelJobs() {
        // An already finished job is left alone. Only the running work is cancelled: the scope
        // stays usable for what a later load starts.
        if (job.isActive)
            job.cancelChildren()
    }

    val supervisorScope = CoroutineScope(job + Dispatchers.Default)
}
