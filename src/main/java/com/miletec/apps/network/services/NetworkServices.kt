/*
 * Wraps a list of NetworkService values as services.
 */
package com.miletec.apps.network.services

data class NetworkServices(
    val services: List<NetworkService>,
)
