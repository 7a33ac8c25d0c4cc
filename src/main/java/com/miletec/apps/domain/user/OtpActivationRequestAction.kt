/*
 * Immutable action payload naming the user, by both id and login, whose OTP activation is
 * requested.
 */
package com.miletec.apps.domain.user

import mini.Action

@Action
data class OtpActivationRequestAction(
    val userId: String,
    val userLogin: String,
)
