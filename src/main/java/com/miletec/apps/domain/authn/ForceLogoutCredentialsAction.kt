/*
 * Makes AuthNStore wipe the stored session locally, without a server logout.
 */
package com.miletec.apps.domain.authn

import analytics.LogoutReason
import mini.Action
import session.WipeUserAction

@Action
data class ForceLogoutCredentialsAction(val cause: LogoutReason) : WipeUserAction
