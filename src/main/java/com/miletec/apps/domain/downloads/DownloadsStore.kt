/*
 * Keeps per-URL download tasks and metadata in DownloadsState and passes start requests to the
 * injected DownloadListener. A request records its task before calling startDownload. Progress
 * updates only metadata, while completion updates metadata and task. Either wipe handler resets
 * state and releases the listener.
 */
package com.miletec.apps.domain.downloads

import app.download.DownloadListener
import app.download.DownloadsState
import mini.Resource
import app.dispatch.BaseStore
import session.Account
import session.WipeUserAction
import app.util.plus

class DownloadsStore(
    private val downloadsController: DownloadListener
) : BaseStore<DownloadsState>() {

    fun onDownloadFileCompleted(action: DownloadFileCompletedAction) {
        setState(
            state.copy(
                metadata = state.metadata.plus(action.downloadUrl, action.downloadFileMetadata),
                tasks = state.tasks.plus(action.downloadUrl, action.task)
            )
        )
    }

    fun onDownloadRequested(action: DownloadFileAction) {
        // prevent duplicated calls when the task is loading
        val task = state.tasks[action.downloadUrl]
        // A missing task, or one whose isLoading is false, falls through and starts the download
        // again.
        if (task?.isLoading == true) return

        setState(
            state.copy(
                tasks = state.tasks.plus(action.downloadUrl, Resource.f())
            )
        )

        downloadsController.startDownload(
            action.downloadUrl,
            action.fileName,
            action.requestHeaders,
            action.extraMetadata
        )
    }

    fun onWipeCurrentAccount(action: Account) {
        // Both wipe handlers do the same thing: they reset state first and then release the
        // listener.
        setState(initialState())
        downloadsController.release()
    }

    fun onWipeCurrentUser(action: WipeUserAction) {
        setState(initialState())
        downloadsController.release()
    }

    /**
     * Progress leaves tasks unchanged, so a URL's task stays as the request set it until
     * completion replaces it.
     */
    fun onDownloadProgress(action: DownloadFileProgressAction) {
        setState(
            state.copy(
                metadata = state.metadata.plus(action.downloadUrl, action.downloadFileMetadata)
            )
        )
    }
}
