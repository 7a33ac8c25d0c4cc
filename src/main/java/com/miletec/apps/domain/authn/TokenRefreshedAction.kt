package com.miletec.apps.domain.authn

import com.miletec.apps.network.auth.TokenHolder
import mini.Action
import mini.Resource

@Action
data class TokenRefreshedAction(
    val tokenHolder: TokenHolder?,
    val refreshTask: Resource
) {
    /* Lying on purpose to hide the sensitive data */
    override fun toString(): String {
        // The holder is masked, while refreshTask stays visible so refresh errors can still be
        // diagnosed.
        return "TokenRefreshedAction(tokenHolder=██, refreshTask=$refreshTask)"
    }
}
