/*
 * Reports a finished download of a URL, with its file metadata, the extra metadata and the
 * resulting task.
 */
package com.miletec.apps.domain.downloads

import app.download.DownloadFileMetadata
import mini.Action
import mini.Task

@Action
data class DownloadFileCompletedAction(
	val downloadUrl: String,
	val downloadFileMetadata: DownloadFileMetadata,
	val extraMetadata: Map<String, Any> = emptyMap(),
	val task: Task,
)
