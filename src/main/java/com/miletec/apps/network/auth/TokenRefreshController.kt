/*
 * Contract for refreshing a token; callers may pass a null holder.
 */
package com.miletec.apps.network.auth

interface TokenRefreshController {
    fun refreshToken(tokenHolder: TokenHolder?)
}
