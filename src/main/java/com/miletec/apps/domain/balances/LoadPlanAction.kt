/*
 * Request to load a plan, keyed by account, subscription and product ids.
 */
package com.miletec.apps.domain.balances

import mini.Action

@Action
data class LoadPlanAction(val accountId: String, val subscriptionId: String, val productId: String)
