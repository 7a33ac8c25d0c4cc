/*
 * Carries a login attempt's result; AuthNStore copies the task into both loginTask and
 * refreshTask, and saves the holder only when the task succeeded and the holder is non-null.
 */
package com.miletec.apps.domain.authn

import analytics.LoginTrackingMethod
import com.miletec.apps.network.auth.TokenHolder
import mini.Action
import mini.Resource
import mini.Task

@Action
data class LoginUserCompletedAction(
    val tokenHolder: TokenHolder?,
    val username: String,
    val method: LoginTrackingMethod,
    val loginTask: Task
) {
    /* Lying on purpose to hide the sensitive data */
    override fun toString(): String {
        return "LoginUserCompletedAction(tokenHolder=██, username=██, method=$method, loginTask=$loginTask)"
    }
}
