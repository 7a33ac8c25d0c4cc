/*
 * Request to toggle one service, read by ServicesStore.toggleServices.
 */
package com.miletec.apps.domain.services

import app.services.ServiceType
import mini.Action

@Action
data class ToggleServicesAction(
    val subscriptionId: String,
    val productId: String,
    val serviceId: ServiceType,
)
