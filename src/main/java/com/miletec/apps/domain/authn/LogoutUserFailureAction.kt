/*
 * Records a failed logout in logoutTask, leaving the stored session in place.
 */
package com.miletec.apps.domain.authn

import mini.Action

@Action
data class LogoutUserFailureAction(val exception: Throwable)
