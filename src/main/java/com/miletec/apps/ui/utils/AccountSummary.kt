/*
 * Condenses an account's subscriptions into a count and a first product ID for each kind, which
 * formatSummary turns into one line of text. Mobile subscriptions are split by their prepaid flag
 * into two groups, and only the first internet subscription is read.
 */
package com.miletec.apps.ui.utils

import com.miletec.apps.network.user.UserAccounts

data class AccountSummary(
    val mobileCount: Int,
    val mobileFirstNumber: String?,
    val landlineCount: Int,
    val landlineFirstNumber: String?,
    val prepaidCount: Int,
    val prepaidFirstNumber: String?,
    val internetType: UserAccounts.Account.Subscriptions.Internet.Type?
) {
    companion object {
        fun fromAccount(account: UserAccounts.Account): AccountSummary {
            // Postpaid group holds the mobile entries whose prepaid flag is false. For mobiles
            // [prepaid A, postpaid B, postpaid C] this gives count 2 and first number B, while the
            // prepaid filter below gives count 1 and A.
            val mobileSubscriptions = account.subscriptions.mobile.filter { !it.prepaid }
            val mobileCount = mobileSubscriptions.size
            val mobileFirstNumber = mobileSubscriptions.getOrNull(0)?.productId

            val landlineSubscriptions = account.subscriptions.landLine
            val landlineCount = landlineSubscriptions.size
            val landlineFirstNumber = landlineSubscriptions.getOrNull(0)?.productId

            val prepaidSubscriptions = account.subscriptions.mobile.filter { it.prepaid }
            val prepaidCount = prepaidSubscriptions.size
            val prepaidFirstNumber = prepaidSubscriptions.getOrNull(0)?.productId

            // Any later internet subscriptions are ignored, and an empty list gives a null type.
            val internetType = account.subscriptions.internet.getOrNull(0)?.internetType

            return AccountSummary(
                mobileCount,
                mobileFirstNumber,
                landlineCount,
                landlineFirstNumber,
                prepaidCount,
                prepaidFirstNumber,
                internetType
            )
        }
    }
}
