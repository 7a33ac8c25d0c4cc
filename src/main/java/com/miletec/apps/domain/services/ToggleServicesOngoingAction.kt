/*
 * Interim status for a service mid-toggle, applied by ServicesStore.toggleServiceOngoing to the
 * cached list.
 */
package com.miletec.apps.domain.services

import app.services.ServiceStatus
import app.services.ServiceType
import mini.Action

@Action
data class ToggleServicesOngoingAction(
    val productId: String,
    val serviceId: ServiceType,
    val newServiceStatus: ServiceStatus,
)
