/*
 * Pairs a service id with its status and edit rule.
 */
package com.miletec.apps.network.services

data class NetworkService(
    val id: NetworkServiceId,
    val status: NetworkServiceStatus,
    val editRule: NetworkServiceEditRule,
)
