/*
 * Action holding only the login of the user whose password reset is requested.
 */
package com.miletec.apps.domain.user

import mini.Action

@Action
data class ResetPasswordAction(
    val userLogin: String
)
