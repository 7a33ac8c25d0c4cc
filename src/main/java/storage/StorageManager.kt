package storage

import android.net.Uri

/** Where the app keeps the files it downloads (invoices), and how other apps are handed them. */
interface StorageManager {

    /**
     * The content URI (through the app's downloads FileProvider) of the downloaded file
     * [fileName], or null when no such file has been downloaded.
     */
    fun uriFor(fileName: String): Uri?
}
