/*
 * Reports data collection initialization as a dataCollection event, storing the flag as text.
 */
package app.analytics

import android.os.Bundle

data class DataCollectionInitializedEvent(val initialized: Boolean) :
  DataCollectionEvent(
    Bundle().apply {
      putString("type", "initialization")
      putString("initialized", initialized.toString())
    }
  )
