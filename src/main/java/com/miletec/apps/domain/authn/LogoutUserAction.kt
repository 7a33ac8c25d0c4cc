/*
 * Starts a server logout; AuthNStore ignores it while a logout is loading or without a refresh
 * token.
 */
package com.miletec.apps.domain.authn

import analytics.LogoutReason
import mini.Action

@Action
data class LogoutUserAction(
    val cause: LogoutReason,
    val invalidateAllSessions: Boolean
)
