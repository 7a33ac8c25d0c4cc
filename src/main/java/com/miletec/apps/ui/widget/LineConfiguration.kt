package com.miletec.apps.ui.widget

import com.miletec.apps.domain.consumption.Consumption
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.network.user.activeLandline
import com.miletec.apps.network.user.activeMobile

/**
 * One line of an account that a widget can be set up for: its ids, what kind of line it is, and the
 * consumption types the small consumption widget can show for it.
 */
data class LineConfiguration(
    val accountId: String,
    val subscriptionId: String,
    val productId: String,
    val lineType: LineType,
    /** A prepaid mobile line. */
    val isPrepaid: Boolean,
    /** The user has only prepaid lines (UserType.FULL_PREPAID). */
    val isFullPrepaid: Boolean,
) {
    enum class LineType { MOBILE, LANDLINE }

    /** The line is shown by its number. */
    val name: String get() = productId

    /** Mobile lines offer data and calls; landlines calls to mobiles and to landlines. */
    val types: List<Consumption.Type>
        get() = when (lineType) {
            LineType.MOBILE -> listOf(Consumption.Type.MOBILE_DATA, Consumption.Type.MOBILE_CALL)
            LineType.LANDLINE -> listOf(Consumption.Type.LANDLINE_TO_MOBILE, Consumption.Type.LANDLINE_TO_LANDLINE)
        }

    companion object {
        /** The active mobile lines, then the active landlines, of one account. */
        fun createLines(
            userType: UserAccounts.UserType,
            accountId: String,
            subscriptions: UserAccounts.Account.Subscriptions
        ): List<LineConfiguration> {
            val isFullPrepaid = userType == UserAccounts.UserType.FULL_PREPAID
            val mobiles = subscriptions.activeMobile().map {
                LineConfiguration(accountId, it.subscriptionId, it.productId, LineType.MOBILE, it.prepaid, isFullPrepaid)
            }
            val landlines = subscriptions.activeLandline().map {
                LineConfiguration(accountId, it.subscriptionId, it.productId, LineType.LANDLINE, false, isFullPrepaid)
            }
            return mobiles + landlines
        }
    }
}
