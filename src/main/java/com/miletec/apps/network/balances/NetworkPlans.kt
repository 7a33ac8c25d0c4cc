/*
 * Wraps a list of plans as a single value object.
 */
package com.miletec.apps.network.balances

data class NetworkPlans(
    val plans: List<NetworkPlan>
)
