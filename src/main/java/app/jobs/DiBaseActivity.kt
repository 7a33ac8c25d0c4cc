/*
 * A JobIntentService base that takes its DI container from the nearest context and holds a
 * main-thread coroutine scope; when the service is destroyed, its registered disposables are
 * closed before the platform teardown runs.
 */
package app.jobs

import app.dispatch.CloseableScope
import androidx.core.app.JobIntentService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import java.io.Closeable

abstract class DiBaseActivity : JobIntentService(), DIAware, Closeable {
    override val di by closestDI()
    val disposables = CloseableScope()
    val job = SupervisorJob()
    val scope = CoroutineScope(job + Dispatchers.Main)

    override fun onDestroy() {
        close()
        super.onDestroy()
    }

    override fun close() {
        disposables.close()
    }
}
