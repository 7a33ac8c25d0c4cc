/*
 * Records one download started by DownloadManager: its URL, the job copying it and caller
 * metadata, with equality, hashing and text over all three fields.
 */
package app.download

import kotlinx.coroutines.Job

class DownloadData(
    val downloadUrl: String,
    val downloadProgressJob: Job,
    val extraMetadata: Map<String, Any>
) {
    /**
     * DownloadManager drops a finished entry with remove(url, record), which relies on this
     * equality to match only the record it stored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadData) return false

        if (downloadUrl != other.downloadUrl) return false
        if (downloadProgressJob != other.downloadProgressJob) return false
        if (extraMetadata != other.extraMetadata) return false

        return true
    }

    override fun hashCode(): Int {
        var result = downloadUrl.hashCode()
        result = 31 * result + downloadProgressJob.hashCode()
        result = 31 * result + extraMetadata.hashCode()
        return result
    }

    override fun toString(): String {
        return "DownloadData(" +
            "downloadUrl=$downloadUrl, " +
            "downloadProgressJob=$downloadProgressJob, " +
            "extraMetadata=$extraMetadata" +
            ")"
    }
}
