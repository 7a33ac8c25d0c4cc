package com.miletec.apps.domain.user

import mini.Action

@Action
data class ChangePasswordWithTokenAction(
    val userIdentificationToken: String,
    val newPassword: String,
) {
    // Token and password are masked so they never show up in printed output.
    override fun toString(): String {
        // Omits both fields entirely; new properties also stay hidden here.
        return "ChangePasswordWithTokenAction(██)"
    }
}
