/*
 * Decides which account-screen sections are visible and wraps that decision in a Resource that
 * follows the accounts load. A successful load computes each flag from user type, account data,
 * tariffs access level and feature flags. A failed load forwards its exception through Resource.b,
 * and any other state yields Resource.f().
 */
package com.miletec.apps.ui.ralsarex.account

import com.miletec.apps.network.user.UserAccounts
import app.products.access.hasTariffsAccess
import app.products.access.isPostpaidMobileEligible
import app.settings.TariffsAccessLevel
import app.settings.HelpScreenType
import mini.Resource

data class AccountViewData(
    val username: String,
    val showTariffs: Boolean,
    val showMelvivan: Boolean,
    val showFullPrepaidBundles: Boolean,
    val showLorriZo: Boolean,
    val showPaymentMethods: Boolean,
    val helpScreenType: HelpScreenType
) {

    companion object {

        fun create(
            accountsTask: Resource<*>,
            username: String?,
            type: UserAccounts.UserType?,
            account: UserAccounts.Account?,
            tariffsAccessLevel: TariffsAccessLevel,
            showTariffsFlag: Boolean,
            showPaymentFlag: Boolean,
            helpScreenType: HelpScreenType,
            fullPrepaidFlag: Boolean,
        ): Resource<AccountViewData> =
            if (accountsTask.isSuccess) {
                val isFullPrepaid = type === UserAccounts.UserType.FULL_PREPAID
                // On success, account and type must be non-null, or the !! unwrapping throws
                // NullPointerException.
                val crm = account!!.crm
                val hasEnoughRating = account.hasEnoughRating
                val subscriptions = account.subscriptions
                // After type!! Kotlin smart-casts type to non-null, so the later eligibility call
                // can use it directly.
                val showTariffs = hasTariffsAccess(type!!, crm, tariffsAccessLevel)
                // Melvivan show only when the allowance is exactly MELVIVAN, independent of
                // showTariffs.
                val showMelvivan = tariffsAccessLevel === TariffsAccessLevel.MELVIVAN
                val showLorriZo = isPostpaidMobileEligible(type, crm, showPaymentFlag, showTariffsFlag, hasEnoughRating, subscriptions)
                // Both conditions must hold: a FULL_PREPAID user with fullPrepaidFlag false gets
                // no payment methods section.
                val showPaymentMethods = isFullPrepaid && fullPrepaidFlag
                // Only this branch builds an AccountViewData; the failure and fallback branches
                // carry no data.
                Resource.g(
                    AccountViewData(
                        username.orEmpty(),
                        showTariffs,
                        showMelvivan,
                        false, // full prepaid bundles are never shown
                        showLorriZo,
                        showPaymentMethods,
                        helpScreenType
                    )
                )
            } else if (accountsTask.isFailure) Resource.b(accountsTask.exceptionOrNull()) else Resource.f()
    }
}
