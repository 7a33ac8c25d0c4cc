/*
 * Appends _TURN_ON or _TURN_OFF to the service's string form; toggleKey only delegates, so both
 * functions always return the same string.
 */
package analytics

import app.services.ServiceType

fun toggleEventName(serviceId: ServiceType, enabled: Boolean) =
    if(enabled) "${serviceId}_TURN_ON" else "${serviceId}_TURN_OFF"

fun toggleKey(serviceId: ServiceType, enabled: Boolean) = toggleEventName(serviceId, enabled)
