/*
 * Action asking to load the support tickets belonging to the given account id.
 */
package com.miletec.apps.domain.support

import mini.Action

@Action
data class LoadTicketsAction(val accountId: String)
