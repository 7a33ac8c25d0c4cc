/*
 * Downloads files over HTTP into the app's external downloads directory and reports them through
 * the dispatcher. Each startDownload call launches a coroutine that sends the request, streams the
 * body into the file, dispatches progress actions and finally one completed action with the task
 * and, on success, a content URI. Running jobs stay in a map keyed by URL until they end, and
 * release cancels them.
 */
package app.download

import android.content.Context
import android.os.Environment
import app.dispatch.Dispatcher
import com.miletec.apps.domain.downloads.DownloadFileCompletedAction
import com.miletec.apps.domain.downloads.DownloadFileProgressAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import androidx.core.content.FileProvider
import com.miletec.apps.domain.downloads.DownloadFailedException
import mini.Resource
import mini.Task
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.cancellation.CancellationException
import java.io.File
import java.io.FileOutputStream

class DownloadManager(
    private val context: Context,
    private val dispatcher: Dispatcher
) : DownloadListener {

    private val client = OkHttpClient()
    /**
     * SupervisorJob keeps one failed child from cancelling the scope or the other downloads; IO
     * suits the blocking reads and writes.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val downloads = ConcurrentHashMap<String, DownloadData>()

    companion object {
        private const val BUFFER_SIZE = 8 * 1024
        private const val PROGRESS_STEP = 5.0
    }

    override fun startDownload(
        downloadUrl: String,
        fileName: String,
        requestHeaders: Map<String, String>,
        extraMetadata: Map<String, Any>
    ) {
        // The start time in milliseconds serves as the id carried by every action of this
        // download.
        val downloadId = System.currentTimeMillis()
        val downloadFile = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName)
        val job = scope.launch {
            val task: Task = try {
                val request = Request.Builder().url(downloadUrl).apply {
                    // OkHttp's header() replaces any earlier value under the same name, compared
                    // case-insensitively, so keys differing only in case keep just one value.
                    requestHeaders.forEach { (name, value) -> header(name, value) }
                }.build()
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw DownloadFailedException(response.code)
                    val body = response.body ?: throw DownloadFailedException(DownloadFailedException.Reason.NO_DOWNLOAD_COMPLETE_METADATA_FOUND)
                    // contentLength is -1 when the length is unknown, which turns off percentage
                    // progress below.
                    val total = body.contentLength()
                    downloadFile.parentFile?.mkdirs()
                    // Progress runs from 0 to 100 with what has been read of the body; a body of
                    // unknown length reports 0 until it is complete.
                    dispatcher.dispatch(DownloadFileProgressAction(downloadUrl, DownloadFileMetadata(fileName, downloadId, null, 0.0)))
                    body.byteStream().use { input ->
                        FileOutputStream(downloadFile).use { output ->
                            val buffer = ByteArray(BUFFER_SIZE)
                            var read = 0L
                            var lastProgress = 0.0
                            while (true) {
                                val count = input.read(buffer)
                                if (count < 0) break
                                output.write(buffer, 0, count)
                                read += count
                                if (total > 0) {
                                    // Example: with total 1,000,000 and full 8 KiB reads, 57,344
                                    // bytes gives about 5.73, the first value to pass the step;
                                    // the next action then needs about 10.73, since the exact
                                    // value is kept.
                                    val progress = (read * 100.0 / total).coerceAtMost(100.0)
                                    // A final gain under five points is not sent here; the
                                    // completed action reports 100 instead.
                                    if (progress - lastProgress >= PROGRESS_STEP) {
                                        lastProgress = progress
                                        dispatcher.dispatch(DownloadFileProgressAction(downloadUrl, DownloadFileMetadata(fileName, downloadId, null, progress)))
                                    }
                                }
                            }
                        }
                    }
                }
                Resource.h()
            } catch (e: CancellationException) {
                downloadFile.delete()
                throw e
            } catch (e: Exception) {
                // A failed download leaves no partial file behind.
                downloadFile.delete()
                // Any other exception is replaced by Reason.OTHER, so its detail is not passed on.
                Resource.b(if (e is DownloadFailedException) e else DownloadFailedException(DownloadFailedException.Reason.OTHER))
            }
            // The authority is the package name plus .DownloadsFileProvider and has to match a
            // FileProvider that shares this directory, or getUriForFile fails.
            dispatcher.dispatch(
                DownloadFileCompletedAction(
                    downloadUrl,
                    DownloadFileMetadata(
                        downloadFileName = fileName,
                        downloadId = downloadId,
                        downloadUri = if (task.isSuccess) FileProvider.getUriForFile(context, "${context.packageName}.DownloadsFileProvider", downloadFile) else null,
                        downloadProgress = if (task.isSuccess) 100.0 else 0.0
                    ),
                    extraMetadata = extraMetadata,
                    task = task
                )
            )
        }
        val data = DownloadData(downloadUrl, job, extraMetadata)
        downloads[downloadUrl] = data
        // remove(key, value) drops the entry only while it still holds this record, so a newer
        // download of the same URL stays mapped; if the job has already ended, the handler runs at
        // once.
        job.invokeOnCompletion { downloads.remove(downloadUrl, data) }
    }

    override fun release() {
        // Downloads still running are cancelled; their partial files are deleted.
        downloads.values.toList().forEach { it.downloadProgressJob.cancel() }
        downloads.clear()
    }
}
