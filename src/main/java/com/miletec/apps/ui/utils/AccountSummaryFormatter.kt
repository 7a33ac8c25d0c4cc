/*
 * Builds a one-line summary of an AccountSummary from localized strings, with one part per
 * non-empty kind in the fixed order internet, landline, mobile, prepaid, joined with " + ". An
 * account with no subscriptions yields an empty string.
 */
package com.miletec.apps.ui.utils

import android.content.Context
import com.miletec.apps.network.user.UserAccounts
import es.joimobile.mijoimobile.R

fun AccountSummary.formatSummary(context: Context): String {
    val internetDescription = when (internetType) {
        null -> null
        UserAccounts.Account.Subscriptions.Internet.Type.ADSL -> context.getString(R.string.contracts_selector_adsl)
        UserAccounts.Account.Subscriptions.Internet.Type.FIBER -> context.getString(R.string.contracts_selector_fiber)
    }
    // A count of one shows the single product ID. Because exactly one is caught first, the second
    // branch only sees two or more and shows the count, and zero gives no part. Mobile and prepaid
    // follow the same rule.
    val landlineDescription = when {
        landlineCount == 1 -> context.getString(R.string.contracts_selector_landline_one, landlineFirstNumber)
        landlineCount >= 1 -> context.getString(R.string.contracts_selector_landline_many, landlineCount.toString())
        else -> null
    }
    val mobileDescription = when {
        mobileCount == 1 -> context.getString(R.string.contracts_selector_mobile_one, mobileFirstNumber)
        mobileCount >= 1 -> context.getString(R.string.contracts_selector_mobile_many, mobileCount.toString())
        else -> null
    }
    val prepaidDescription = when {
        prepaidCount == 1 -> context.getString(R.string.contracts_selector_prepaid_one, prepaidFirstNumber)
        prepaidCount >= 1 -> context.getString(R.string.contracts_selector_prepaid_many, prepaidCount.toString())
        else -> null
    }

    return listOfNotNull(
        internetDescription,
        landlineDescription,
        mobileDescription,
        prepaidDescription
    ).joinToString(" + ")
}
