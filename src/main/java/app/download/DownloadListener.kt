/*
 * Starts a URL download into a named file; release ends the listener's downloads.
 */
package app.download

interface DownloadListener {
    fun startDownload(
        downloadUrl: String,
        fileName: String,
        requestHeaders: Map<String, String>,
        extraMetadata: Map<String, Any>
    )
    fun release()
}
