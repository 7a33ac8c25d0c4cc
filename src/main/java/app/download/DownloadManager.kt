package app.download

import android.content.Context
import android.os.Environment
import android.util.Base64
import app.dispatch.Dispatcher
import com.miletec.apps.domain.downloads.DownloadFileCompletedAction
import com.miletec.apps.domain.downloads.DownloadFileProgressAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import mini.Resource
import java.io.File
import java.io.FileOutputStream

class DownloadManager(
    private val context: Context,
    private val dispatcher: Dispatcher
) : DownloadListener {

    companion object

    override fun startDownload(
        downloadUrl: String,
        fileName: String,
        requestHeaders: Map<String, String>,
        extraMetadata: Map<String, Any>
    ) {
        // The start time in milliseconds serves as the id. Two downloads started in the same
        // millisecond share an id.
        val downloadId = System.currentTimeMillis()
        // FileOutputStream overwrites an existing file with the same name.
        val downloadFile = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName)
        // Runs on the IO dispatcher, so startDownload returns immediately.
        CoroutineScope(Dispatchers.IO).launch {
            // Completion is dispatched only after both the file write and the progress reporting
            // have finished.
            joinAll(
                launch {
                    // The file content comes from the embedded Base64 string. Nothing is fetched
                    // from downloadUrl or sent with requestHeaders.
                    val data: ByteArray = Base64.decode("JVBERi0xLjIgCjkgMCBvYmoKPDwKPj4Kc3RyZWFtCkJULyA5IFRmKFRlc3QpJyBFVAplbmRzdHJlYW0KZW5kb2JqCjQgMCBvYmoKPDwKL1R5cGUgL1BhZ2UKL1BhcmVudCA1IDAgUgovQ29udGVudHMgOSAwIFIKPj4KZW5kb2JqCjUgMCBvYmoKPDwKL0tpZHMgWzQgMCBSIF0KL0NvdW50IDEKL1R5cGUgL1BhZ2VzCi9NZWRpYUJveCBbIDAgMCA5OSA5IF0KPj4KZW5kb2JqCjMgMCBvYmoKPDwKL1BhZ2VzIDUgMCBSCi9UeXBlIC9DYXRhbG9nCj4+CmVuZG9iagp0cmFpbGVyCjw8Ci9Sb290IDMgMCBSCj4+CiUlRU9G", Base64.DEFAULT)
                    FileOutputStream(downloadFile).use { it.write(data) }
                },
                // Reports progress from 0 to 100 in steps of 20, one per second
                launch {
                    var downloadProgress = 0.0
                    // Dispatches 0, 20, 40, 60, 80 and 100. That is six updates, and the delay
                    // after the last one makes about six seconds in total.
                    while (downloadProgress <= 100.0) {
                        dispatcher.dispatch(DownloadFileProgressAction(downloadUrl, DownloadFileMetadata(fileName, downloadId, null, downloadProgress)))
                        downloadProgress += 20.0
                        delay(1000)
                    }
                },
            )
            // Only the completion action carries a URI. Progress updates pass null.
            dispatcher.dispatch(
                DownloadFileCompletedAction(
                    downloadUrl,
                    DownloadFileMetadata(downloadFileName = fileName, downloadId = downloadId, downloadUri = context.getFileProviderUri("com.example.app.DownloadsFileProvider", downloadFile), downloadProgress = 100.0),
                    resource = Resource.h()
                )
            )
        }
    }

    override fun release() {
        // nothing to clean up
    }
}
