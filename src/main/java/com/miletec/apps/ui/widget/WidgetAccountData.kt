package com.miletec.apps.ui.widget

import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.ui.utils.AccountSummary

/**
 * Represents an [Account] and its filtered subscriptions configured for the small consumption and/or the prepaid balance widget.
 */
data class WidgetAccountData(
    val accountSummary: AccountSummary,
    val accountId: String,
    val products: List<LineConfiguration>
) {
    /**
     * Factory for [WidgetAccountData] that creates account data configured for the small consumption and/or prepaid widget.
     */
    companion object WidgetAccountDataFactory {

        /** Create [WidgetAccountData] from the given [Account]. */
        fun createFromAccount(userType: UserAccounts.UserType, account: UserAccounts.Account): WidgetAccountData =
            WidgetAccountData(
                AccountSummary.fromAccount(account),
                account.accountId,
                LineConfiguration.createLines(
                    userType,
                    account.accountId,
                    account.subscriptions
                )
            )
    }
}
