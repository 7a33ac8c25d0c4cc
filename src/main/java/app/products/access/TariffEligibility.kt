/*
 * Decides whether a user may take a postpaid mobile tariff. A non-prepaid user with internet and
 * voice access and at least one active mobile line passes the common gate. The CRM then decides:
 * legacy follows the caller's legacyEligible flag, Masstack always accepts, and Qvantel prepaid
 * never does.
 */
package app.products.access

import com.miletec.apps.network.user.Crm
import com.miletec.apps.network.user.UserAccounts.Account.Subscriptions
import com.miletec.apps.network.user.UserAccounts.UserType
import com.miletec.apps.network.user.activeMobile
import com.miletec.apps.network.user.isPrepaid

/**
 * Eligibility delle tariffe mobili postpaid.
 */
fun isPostpaidMobileEligible(
    userType: UserType,
    crm: Crm,
    legacyEligible: Boolean,
    hasInternetAccess: Boolean,
    hasVoiceAccess: Boolean,
    subscriptions: Subscriptions
): Boolean {
    val prepaid = userType.isPrepaid
    val hasActiveMobile = subscriptions.activeMobile().isNotEmpty()

    if (!hasInternetAccess || !hasVoiceAccess || prepaid || !hasActiveMobile) return false

    return when (crm) {
        Crm.QVANTEL_LEGACY -> legacyEligible
        Crm.MASSTACK -> true
        Crm.QVANTEL_PREPAID -> false
    }
}
