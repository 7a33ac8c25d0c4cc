package com.miletec.apps.domain.invoices

import android.net.Uri
import mini.Task

/**
 * Where one invoice's PDF stands: not downloaded, downloading, saved at [downloadUri], or failed
 * with [downloadFailureException].
 */
data class InvoiceDownloadState(
    val downloadStatus: DownloadStatus,
    val downloadUri: Uri?,
    val downloadFailureException: Throwable? = null
) {

    enum class DownloadStatus {
        NOT_DOWNLOADED,
        DOWNLOADING,
        DOWNLOAD_SUCCESS,
        DOWNLOAD_ERROR,
    }

    companion object {
        /**
         * The state of an invoice whose file is already stored at [uri] (downloaded), or not stored
         * (null).
         */
        fun create(uri: Uri?): InvoiceDownloadState =
            if (uri != null) InvoiceDownloadState(DownloadStatus.DOWNLOAD_SUCCESS, uri)
            else InvoiceDownloadState(DownloadStatus.NOT_DOWNLOADED, null)

        /**
         * The state after a download task: saved at [uri] when it succeeded, failed with the task's
         * exception, or still downloading.
         */
        fun create(uri: Uri?, task: Task): InvoiceDownloadState = when {
            task.isSuccess -> InvoiceDownloadState(DownloadStatus.DOWNLOAD_SUCCESS, uri)
            task.isFailure -> InvoiceDownloadState(DownloadStatus.DOWNLOAD_ERROR, null, task.exceptionOrNull())
            task.isLoading -> InvoiceDownloadState(DownloadStatus.DOWNLOADING, null)
            else -> InvoiceDownloadState(DownloadStatus.NOT_DOWNLOADED, null)
        }
    }
}
