/*
 * Sends a "click" event with the link URL, an outbound flag that defaults to false, and a content
 * type made from the optional labels.
 */
package app.analytics2

import android.os.Bundle
import app.analytics.AnalyticsEvent

open class ClickEvent(
    private val linkUrl: String,
    private val contentPrimary: String?,
    private val contentSecondary: String?,
    private val outbound: Boolean = false
) : AnalyticsEvent(
    "click",
    Bundle().apply {
        putString("link_url", linkUrl)
        putBoolean(
            "outbound",
            outbound
        )
        /**
         * Null labels are dropped: ("Home", "Banner") gives "Home: Banner", ("Home", null) gives
         * "Home", and both null give an empty string.
         */
        putString(
            "content_type",
            listOfNotNull(contentPrimary, contentSecondary).joinToString(separator = ": ")
        )
    }) {
}
