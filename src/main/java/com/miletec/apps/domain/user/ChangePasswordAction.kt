package com.miletec.apps.domain.user

import mini.Action

@Action
data class ChangePasswordAction(
    val oldPassword: String,
    val newPassword: String,
) {
    // Passwords are masked so they never show up in printed output.
    override fun toString(): String {
        // Omits field names and values, so neither password's content appears.
        return "ChangePasswordAction(██)"
    }
}
