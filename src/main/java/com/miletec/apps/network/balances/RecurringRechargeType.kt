package com.miletec.apps.network.balances

/**
 * An automatic top-up runs on a day of the month (SCHEDULED) or when the balance falls under an
 * amount (THRESHOLD).
 */
enum class RecurringRechargeType {
    SCHEDULED,
    THRESHOLD,
}
