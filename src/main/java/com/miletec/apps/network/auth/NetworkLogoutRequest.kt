/*
 * Logout request body holding a token and an optional scope, e.g. SCOPE_ALL.
 */
package com.miletec.apps.network.auth

data class NetworkLogoutRequest(
    val token: String,
    val scope: String?
) {

    companion object {

        const val SCOPE_ALL = "all"

    }
}
