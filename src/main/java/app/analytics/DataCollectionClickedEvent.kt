/*
 * Builds the data_collection_action event for a tap on the data collection choice, recording the
 * answer and the button label.
 */
package app.analytics

import android.os.Bundle
import app.core.AppAnalytics

data class DataCollectionClickedEvent(
  val accepted: Boolean,
  val buttonText: String
) : AnalyticsEvent(
  eventName = "data_collection_action",
  bundle = Bundle().apply {
    putString("eventCategory", "${AppAnalytics.brandValues.prefix}/RecoleccionDatos")
    /**
     * A true accepted value maps to AceptarRecoleccion and a false one to DenegarRecoleccion.
     */
    putString("eventAction", if (accepted) "Accion/AceptarRecoleccion" else "Accion/DenegarRecoleccion")
    putString("eventLabel", buttonText)
  }
)
