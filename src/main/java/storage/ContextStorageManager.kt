package storage

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import java.io.File

/** Keeps downloads in the app's own folder of the shared (external) storage. */
open class ContextStorageManager(private val context: Context) : StorageManager {

    /** The folder the downloads are saved in. */
    protected open fun downloadsDir(): File? = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)

    override fun uriFor(fileName: String): Uri? {
        val file = downloadsDir()?.let { File(it, fileName) } ?: return null
        if (!file.isFile) return null
        return FileProvider.getUriForFile(context, "${context.packageName}.$PROVIDER_SUFFIX", file)
    }

    companion object {
        /** The downloads FileProvider's authority is the package name followed by this. */
        const val PROVIDER_SUFFIX = "DownloadsFileProvider"
    }
}
