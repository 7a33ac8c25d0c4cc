/*
 * Sends an "impression" event whose content type is the screen name in upper case, optionally
 * followed by a detail.
 */
package app.analytics2

import android.os.Bundle
import app.analytics.AnalyticsEvent
import java.util.Locale

open class ImpressionEvent(
    private val screen: String,
    private val contentDetail: String?,
) : AnalyticsEvent(
    "impression",
    Bundle().apply {
        /**
         * The default locale is used for upper case, so "home" with detail "top" gives "HOME:
         * top". A null detail gives just "HOME".
         */
        putString(
            "content_type",
            listOfNotNull(screen.uppercase(Locale.getDefault()), contentDetail).joinToString(separator = ": ")
        )
    }) {
}
