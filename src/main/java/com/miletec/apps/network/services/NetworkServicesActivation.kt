package com.miletec.apps.network.services

/**
 * Carries only a status, with no service id alongside it.
 */
internal data class NetworkServicesActivation(
    val status: NetworkServiceStatus,
)
