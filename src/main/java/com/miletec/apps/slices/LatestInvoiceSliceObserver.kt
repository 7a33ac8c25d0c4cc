package com.miletec.apps.slices

import android.content.Context
import android.net.Uri
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.miletec.apps.domain.workers.LatestInvoiceSliceWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile

/**
 * Runs [LatestInvoiceSliceWorker] for a slice and hands each state it reports (loading, then the
 * invoice or the error) to the slice provider as a new slice.
 */
class LatestInvoiceSliceObserver(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main),
) {

    fun observe(context: Context, workManager: WorkManager, sliceUri: Uri, onSliceChange: (BaseSlice) -> Unit) {
        val request = OneTimeWorkRequest.Builder(LatestInvoiceSliceWorker::class.java)
            .addTag(WORK_NAME)
            .build()
        // A new bind replaces a load still running for the same slice.
        workManager.enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)

        var finished = false
        workManager.getWorkInfoByIdFlow(request.id)
            .filterNotNull()
            .onEach { info ->
                val data = if (info.state.isFinished) info.outputData else info.progress
                finished = info.state.isFinished
                // A worker that ended without output (cancelled, failed) has nothing to show.
                if (info.state == WorkInfo.State.SUCCEEDED || !info.state.isFinished) {
                    onSliceChange(LatestInvoiceSlice(context, sliceUri, data.toInvoiceSliceResource()))
                }
            }
            // Checked after the state is handled, so the finished state itself ends the collection.
            .takeWhile { !finished }
            .launchIn(scope)
    }

    private companion object {
        const val WORK_NAME = "latest_invoice_slice"
    }
}
