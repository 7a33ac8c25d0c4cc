package com.miletec.apps.network.balances

/**
 * A recurring top-up is enabled, or still being set up.
 */
enum class RecurringRechargeStatus {
    ENABLED,
    CHANGING_TO_ENABLED,
}
