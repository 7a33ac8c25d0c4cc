/*
 * Toggle success event: the first argument is serviceId.name and the second comes from
 * ToggleState.stateName(enabled).
 */
package analytics

import app.analytics2.ServicesEvent
import app.analytics2.ToggleState
import app.services.ServiceType

data class ToggleBarringAnalyticsEvent(
    val serviceId: ServiceType,
    val enabled: Boolean
) : ServicesEvent(serviceId.name, ToggleState.stateName(enabled))
