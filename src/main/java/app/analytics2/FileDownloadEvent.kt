/*
 * Sends a "file_download" event that splits the file name into a base name and an extension and
 * adds the link and content labels.
 */
package app.analytics2

import android.os.Bundle
import app.analytics.AnalyticsEvent

open class FileDownloadEvent(
    private val fileName: String,
    private val linkUrl: String,
    private val linkText: String?,
    private val contentPrimary: String?,
    private val contentSecondary: String?,
) : AnalyticsEvent(
    "file_download",
    Bundle().apply {
        putString("link_url", linkUrl)
        putString("link_text", linkText)
        /**
         * The split uses the last dot: "a.tar.gz" gives extension "gz" and name "a.tar". A name
         * with no dot gives an empty extension and keeps the whole name.
         */
        putString("file_extension", fileName.substringAfterLast(".", ""))
        putString("file_name", fileName.substringBeforeLast("."))
        putString(
            "content_type",
            listOfNotNull(contentPrimary, contentSecondary).joinToString(separator = ": ")
        )
    }) {
}
