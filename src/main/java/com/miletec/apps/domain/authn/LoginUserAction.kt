package com.miletec.apps.domain.authn

import mini.Action
import session.WipeUserAction

/**
 * A login with the credentials the user typed. It is also a WipeUserAction, so the data of any
 * earlier user is wiped as it starts.
 */
@Action
data class LoginUserAction(
    val username: String,
    val password: String,
) : WipeUserAction {
    /* Lying on purpose to hide the sensitive data */
    override fun toString(): String = "LoginUserAction(username=██, password=██)"
}
