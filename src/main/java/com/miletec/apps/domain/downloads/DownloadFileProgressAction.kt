/*
 * Reports the progress of a download of a URL through its current file metadata.
 */
package com.miletec.apps.domain.downloads

import app.download.DownloadFileMetadata
import mini.Action

@Action
data class DownloadFileProgressAction(
	val downloadUrl: String,
	val downloadFileMetadata: DownloadFileMetadata,
)
