package com.miletec.apps.domain.authn

import com.miletec.apps.network.auth.TokenHolder
import mini.Action
import mini.Resource
import mini.Task

@Action
data class TokenRefreshedAction(
    val tokenHolder: TokenHolder?,
    val refreshTask: Task
) {
    /* Lying on purpose to hide the sensitive data */
    override fun toString(): String {
        // The holder is masked, while refreshTask stays visible so refresh errors can still be
        // diagnosed.
        return "TokenRefreshedAction(tokenHolder=██, refreshTask=$refreshTask)"
    }
}
