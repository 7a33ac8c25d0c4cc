package app.jobs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

open class ScopedJobHolder : JobCanceller {
    private val job = SupervisorJob()

    override fun cancelJobs() {
        // An already finished job is left alone. After cancelling, supervisorScope starts no new
        // work.
        if (job.isActive)
            job.cancel()
    }

    val supervisorScope = CoroutineScope(job + Dispatchers.Default)
}
