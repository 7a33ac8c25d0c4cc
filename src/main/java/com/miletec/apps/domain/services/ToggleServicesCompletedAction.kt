/*
 * Result of a service toggle; ServicesStore.toggleServicesCompleted writes newServiceStatus into
 * the product's cached list.
 */
package com.miletec.apps.domain.services

import app.services.ServiceStatus
import app.services.ServiceType
import mini.Action
import mini.Task

@Action
data class ToggleServicesCompletedAction(
    val productId: String,
    val serviceId: ServiceType,
    val newServiceStatus: ServiceStatus,
    val task: Task,
)
