package app.download

import mini.Task

/**
 * The downloads of the session, by download URL: the latest metadata (file, progress, uri) and the task of each.
 */
data class DownloadsState(
    val metadata: Map<String, DownloadFileMetadata> = emptyMap(),
    val tasks: Map<String, Task> = emptyMap()
)
