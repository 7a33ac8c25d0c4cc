package com.miletec.apps.domain.authn

import mini.Action
import session.WipeUserAction

@Action
data class LoginUserWithAccessTokenAction(val accessToken: String) : WipeUserAction {
    /* Lying on purpose to hide the sensitive data */
    override fun toString(): String {
        // The access token is the only field, so nothing readable is printed.
        return "LoginUserWithAccessTokenAction(accessToken=██)"
    }
}
