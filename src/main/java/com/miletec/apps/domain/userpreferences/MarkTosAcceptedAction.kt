/*
 * Action carrying the Tos accepted flag, which, unlike the others, has no default.
 */
package com.miletec.apps.domain.userpreferences

import mini.Action

@Action
data class MarkTosAcceptedAction(val accepted: Boolean)
