/*
 * Pairs an event name with its parameter Bundle, which the tracker forwards to Firebase.
 */
package app.analytics

import android.os.Bundle

open class AnalyticsEvent(
    val eventName: String,
    val bundle: Bundle
)
