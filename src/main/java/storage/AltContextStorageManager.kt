package storage

import android.content.Context
import android.os.Environment
import java.io.File

/** Keeps downloads in the app's internal storage, for when the shared storage is not available. */
class AltContextStorageManager(private val context: Context) : ContextStorageManager(context) {

    override fun downloadsDir(): File = File(context.filesDir, Environment.DIRECTORY_DOWNLOADS)
}
