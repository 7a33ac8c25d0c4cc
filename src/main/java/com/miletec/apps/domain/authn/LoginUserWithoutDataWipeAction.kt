package com.miletec.apps.domain.authn

import mini.Action

/**
 * The automatic login after a password change: the same user logs in again, so no user data is
 * wiped.
 */
@Action
data class LoginUserWithoutDataWipeAction(
    val username: String,
    val password: String,
) {
    /* Lying on purpose to hide the sensitive data */
    override fun toString(): String = "LoginUserWithoutDataWipeAction(username=██, password=██)"
}
