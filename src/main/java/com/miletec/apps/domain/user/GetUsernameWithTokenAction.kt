/*
 * Action requesting a username for an identification token string.
 */
package com.miletec.apps.domain.user

import mini.Action

@Action
data class GetUsernameWithTokenAction(
    val userIdentificationToken: String,
)
