/*
 * Turns the accounts, remote-config and tickets task states into one Resource for the Help and
 * Support screen. buildViewState waits until the accounts and remote-config tasks succeed and the
 * tickets task has finished. It then maps each active account to its active mobile subscriptions.
 * That map feeds both shouldShowSupportMessaging and buildProductDescriptions, which read only
 * their arguments and can be called on their own.
 */
package com.miletec.apps.ui.ralsarex.helpandsupport

import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.network.user.activeMobile
import com.miletec.apps.network.user.getActiveAccountsAndSubscriptions
import com.miletec.apps.ui.exceptions.HttpAuthenticationException
import com.miletec.apps.ui.utils.isEmail
import app.dispatch.allSuccess
import app.dispatch.anyFailure
import app.dispatch.firstError
import app.settings.SupportMessagingType
import mini.Resource
import ui.products.ProductDescription

/**
 * View state for Help and Support screen
 */
data class HelpAndSupportViewData(
    val showSupportMessaging: Boolean,
    val availableMobileProductDescriptions: List<ProductDescription>,
    val ticketsListSize: Int
) {
    companion object {
        fun buildViewState(
            forAccountId: String?,
            allAccounts: List<UserAccounts.Account>?,
            showPackageBoost: Boolean,
            accountsTask: Resource<*>,
            remoteConfigTask: Resource<*>,
            ticketsTask: Resource<*>,
            ticketsCount: Int?,
            supportMessagingType: SupportMessagingType
        ): Resource<HelpAndSupportViewData> {
            val inProgressTasks = listOf(accountsTask, remoteConfigTask)
            // The tickets task only has to be terminal, not successful. A tickets failure other
            // than an authentication error still produces view data, and ticketsListSize then
            // falls back to 0 when ticketsCount is null.
            return if (inProgressTasks.allSuccess() && ticketsTask.isTerminal) {
                // An authentication failure while loading tickets is passed on as the screen's
                // result instead of the view data.
                if (ticketsTask.isFailure &&
                    ticketsTask.exceptionOrNull() is HttpAuthenticationException
                ) {
                    Resource.b(ticketsTask.exceptionOrNull())
                } else {
                    // Both allAccounts and forAccountId are asserted non-null here, so a caller
                    // that reports accounts success without supplying them gets a
                    // NullPointerException.
                    val accounts = allAccounts!!.getActiveAccountsAndSubscriptions()
                    // If two accounts share an accountId, associate keeps only the last one's
                    // subscriptions.
                    val accountIdToActiveMobileSubsMap = accounts.associate {
                        it.accountId to it.subscriptions.activeMobile()
                    }
                    val allActiveMobileSubscriptions = accountIdToActiveMobileSubsMap.values.flatten()
                    val showMessaging = shouldShowSupportMessaging(
                        allActiveMobileSubscriptions,
                        forAccountId!!,
                        showPackageBoost,
                        supportMessagingType
                    )
                    val mobileProductDescriptions = buildProductDescriptions(
                        accountIdToActiveMobileSubsMap,
                        forAccountId,
                        supportMessagingType
                    )
                    Resource.g(
                        HelpAndSupportViewData(
                            showSupportMessaging = showMessaging,
                            availableMobileProductDescriptions = mobileProductDescriptions,
                            ticketsListSize = ticketsCount ?: 0
                        )
                    )
                }
            } else if (inProgressTasks.anyFailure()) {
                val error = inProgressTasks.firstError()
                Resource.b(error)
            } else {
                Resource.f()
            }
        }

        /**
         * Sorts MAIN subscriptions first, then entries for forAccountId, then by accountId
         * ascending, since false orders before true. For example, with forAccountId "A" and
         * entries B(MAIN), C(other), A(other), the order is B, A, C.
         */
        fun buildProductDescriptions(
            allMobileSubscriptions: Map<String, List<UserAccounts.Account.Subscriptions.Mobile>>,
            forAccountId: String,
            supportMessagingType: SupportMessagingType
        ): List<ProductDescription> {
            // Only PHONE_PICKER yields any entries; every other messaging type gives an empty
            // list.
            return if (supportMessagingType == SupportMessagingType.PHONE_PICKER) {
                allMobileSubscriptions.flatMap { map ->
                    map.value.map { subscription ->
                        ProductDescription(
                            map.key, subscription.subscriptionId, subscription.productId
                        ) to subscription.mobileType
                    }
                }
            } else {
                emptyList()
            }.sortedWith(
                compareBy({ it.second != UserAccounts.Account.Subscriptions.NetworkMobileType.MAIN },
                    { it.first.accountId != forAccountId }, { it.first.accountId })
            ).map { it.first }
        }

        fun shouldShowSupportMessaging(
            allMobileSubscriptions: List<UserAccounts.Account.Subscriptions.Mobile>,
            forAccountId: String,
            showPackageBoost: Boolean,
            supportMessagingType: SupportMessagingType
        ): Boolean {
            val isMobileAccount = supportMessagingType != SupportMessagingType.NONE
            // Takes the first MAIN subscription across all accounts and compares its productId,
            // not an account id, with forAccountId.
            val mainMobileProductId = allMobileSubscriptions.firstOrNull {
                it.mobileType == UserAccounts.Account.Subscriptions.NetworkMobileType.MAIN
            }?.productId
            val isMainMobileAccount = mainMobileProductId == forAccountId
            val isNonMobileAccount = isEmail(forAccountId)
            // Requires a type other than NONE and showPackageBoost. forAccountId must also match
            // that MAIN productId or pass isEmail.
            return isMobileAccount && showPackageBoost && (isMainMobileAccount || isNonMobileAccount)
        }
    }
}
