package core

import android.os.Environment
import storage.StorageManager

/** Chooses where downloads are kept: the shared storage when it is mounted, else the fallback. */
object StorageManagerFactory {

    fun create(external: () -> StorageManager, fallback: () -> StorageManager): StorageManager =
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) external() else fallback()
}
