/*
 * Open base for dataCollection events, where subclasses supply the whole parameter bundle.
 */
package app.analytics

import android.os.Bundle

open class DataCollectionEvent(
  bundle: Bundle
) : AnalyticsEvent(
  eventName = "dataCollection",
  bundle = bundle
)
