package app.services

import com.miletec.apps.network.services.NetworkServiceId

/**
 * The service a network id names, or null for ids the app does not show (UNKNOWN).
 */
fun ServiceType.Companion.fromId(id: NetworkServiceId): ServiceType? =
    ServiceType.entries.firstOrNull { it.name == id.name }
