/*
 * Carries only a NetworkServiceStatus, in one immutable value.
 */
package com.miletec.apps.network.services

data class NetworkServicesActivation(
    val status: NetworkServiceStatus,
)
