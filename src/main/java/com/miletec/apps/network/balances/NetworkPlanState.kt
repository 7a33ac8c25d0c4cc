package com.miletec.apps.network.balances

/**
 * The state of a prepaid plan: active with or without renewal, or in or out of its grace period.
 */
enum class NetworkPlanState {
    ACTIVE_AUTO_RENEWAL_ON,
    ACTIVE_AUTO_RENEWAL_OFF,
    INACTIVE_GRACE_PERIOD_IN,
    INACTIVE_GRACE_PERIOD_OUT,
    TERMINATED_GRACE_PERIOD_IN,
    TERMINATED_GRACE_PERIOD_OUT,
}
