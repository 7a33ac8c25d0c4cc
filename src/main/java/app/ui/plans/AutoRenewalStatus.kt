package app.ui.plans

/**
 * Where a prepaid plan stands in its renewal cycle, as the server reports it: active with or
 * without automatic renewal, or inactive/terminated inside or outside its grace period.
 */
enum class AutoRenewalStatus {
    ACTIVE_AUTO_RENEWAL_ON,
    ACTIVE_AUTO_RENEWAL_OFF,
    INACTIVE_GRACE_PERIOD_IN,
    INACTIVE_GRACE_PERIOD_OUT,
    TERMINATED_GRACE_PERIOD_IN,
    TERMINATED_GRACE_PERIOD_OUT
}
