package com.miletec.apps.domain.usernotifications

import com.miletec.apps.ui.ralsarex.usernotifications.UserNotificationType

/**
 * A product's consumption as the threshold notifications read it: the amount used per notification
 * type, a Long for DATA (bytes) and CALLS (seconds), a BigDecimal for ADDITIONAL_CHARGES.
 */
data class AccountConsumption(
    val consumptionByType: Map<UserNotificationType, Any>,
)
