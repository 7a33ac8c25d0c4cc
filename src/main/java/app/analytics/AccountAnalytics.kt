package app.analytics

import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.network.user.activeInternet
import com.miletec.apps.network.user.activeMobile

// What analytics reports of the user's accounts.

/** The business unit a segment is reported under. */
fun UserAccounts.Segment.SegmentId.getBusinessUnit(): String = name.lowercase()

/** The account's lines: its active mobile subscriptions. */
fun UserAccounts.Account.getNumberOfLines(): Int = subscriptions.activeMobile().size

/** Whether the user was already a client on this device before this session. */
enum class ClientType {
    NEW_CLIENT,
    OLD_CLIENT,
}

/** The kind of tariff an account holds, from its active subscriptions. */
enum class TariffCategory {
    CONVERGENT,
    MOBILE,
    MOBILE_AND_LANDLINE,
    LANDLINE;

    companion object {
        /** Null for an account without any active mobile, internet or landline subscription. */
        fun fromAccount(account: UserAccounts.Account): TariffCategory? {
            val subscriptions = account.subscriptions
            val hasMobile = subscriptions.activeMobile().isNotEmpty()
            val hasInternet = subscriptions.activeInternet().isNotEmpty()
            val hasLandLine = subscriptions.landLine.any { it.status == UserAccounts.Account.Subscriptions.Status.ACTIVE }
            return when {
                hasMobile && hasInternet -> CONVERGENT
                hasMobile && hasLandLine -> MOBILE_AND_LANDLINE
                hasMobile -> MOBILE
                hasInternet || hasLandLine -> LANDLINE
                else -> null
            }
        }
    }
}
