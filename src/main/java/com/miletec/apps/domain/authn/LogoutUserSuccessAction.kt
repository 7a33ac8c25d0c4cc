/*
 * Marks the logout as succeeded, after which AuthNStore clears the stored session and resets its
 * state.
 */
package com.miletec.apps.domain.authn

import analytics.LogoutReason
import mini.Action
import session.WipeUserAction

@Action
data class LogoutUserSuccessAction(val cause: LogoutReason) : WipeUserAction
