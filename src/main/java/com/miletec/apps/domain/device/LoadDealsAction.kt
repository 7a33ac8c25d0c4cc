/*
 * Asks DevicesStore to load deals for one subscription, unless a load is already running.
 */
package com.miletec.apps.domain.device

import mini.Action

@Action
data class LoadDealsAction(
	val subscriptionId: String,
)
