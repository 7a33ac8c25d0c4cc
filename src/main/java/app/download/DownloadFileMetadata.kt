/*
 * Describes a downloaded file as sent in progress and completion actions: its name, numeric id, an
 * optional content URI and a progress percentage, compared and hashed field by field.
 */
package app.download

import android.net.Uri

class DownloadFileMetadata(
    val downloadFileName: String,
    val downloadId: Long,
    val downloadUri: Uri?,
    val downloadProgress: Double
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadFileMetadata) return false

        if (downloadFileName != other.downloadFileName) return false
        if (downloadId != other.downloadId) return false
        if (downloadUri != other.downloadUri) return false
        // Double.compareTo treats NaN as equal to NaN and 0.0 as differing from -0.0, matching how
        // Double.hashCode treats them below.
        if (downloadProgress.compareTo(other.downloadProgress) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = downloadFileName.hashCode()
        result = 31 * result + downloadId.hashCode()
        // A null URI hashes as 0.
        result = 31 * result + (downloadUri?.hashCode() ?: 0)
        result = 31 * result + downloadProgress.hashCode()
        return result
    }

    override fun toString(): String {
        return "DownloadFileMetadata(" +
            "downloadFileName=$downloadFileName, " +
            "downloadId=$downloadId, " +
            "downloadUri=$downloadUri, " +
            "downloadProgress=$downloadProgress" +
            ")"
    }
}
