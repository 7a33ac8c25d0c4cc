/*
 * Error event whose module comes from toggleKey, so a service with string form S and enabled true
 * reports "S_TURN_ON".
 */
package analytics

import app.analytics2.AppErrorEvent
import app.services.ServiceType

data class ToggleBarringAnalyticsAppErrorEvent(
    val serviceId: ServiceType,
    val enabled: Boolean,
    val exception: Throwable
) : AppErrorEvent(toggleKey(serviceId, enabled), exception)
