package com.miletec.apps.ui.widget

import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.network.user.getActiveAccountsAndSubscriptions
import mini.Resource
import app.dispatch.ResourceListChecks

/**
 * Set of eligible [WidgetAccountData] that can be configured for a Prepaid Balance widget.
 */
data class PrepaidBalanceWidgetConfigurationViewData(
    val accountDataList: List<WidgetAccountData>
) {
    /**
     * Factory for [PrepaidBalanceWidgetConfigurationViewData] that returns [Resource.g] and [PrepaidBalanceWidgetConfigurationViewData]
     * on the conditions that the user is logged in, the user accounts can be fetched, the user has active accounts and subscriptions,
     * the user's data is eligible for showing in the widget, and that the user is using an up-to-date version of the app.
     */
    companion object PrepaidBalanceWidgetFactory {

        /**
         * Create the [PrepaidBalanceWidgetConfigurationViewData] and return as [Resource.g], or else return an appropriate
         * error [Resource.b].
         */
        fun createPrepaidBalance(
            isUserLoggedIn: Boolean,
            userType: UserAccounts.UserType?,
            accountsTask: Resource<*>,
            accounts: List<UserAccounts.Account>?,
            minVersionTask: Resource<*>,
            mustUpdateVersion: Boolean
        ): Resource<PrepaidBalanceWidgetConfigurationViewData> {

            // The user must be logged in.
            if (!isUserLoggedIn) return Resource.b(WidgetNotLoggedInException)

            // User accounts and minimum version tasks.
            val tasks = listOf(accountsTask, minVersionTask)

            // Branch order matters: success is checked first, then errors before loading, so an
            // error in one task wins over the other still loading. The update check only runs once
            // both tasks succeed, so an outdated app still reports loading while a task is
            // pending. Once both tasks succeed, accounts and userType must be non-null, or the !!
            // operators throw.
            return when {

                // When all tasks are complete and successful, then check if we have data to show.
                ResourceListChecks.allSuccessful(tasks) -> {

                    // Must update app version.
                    if (mustUpdateVersion) return Resource.b(WidgetNeedsAppOrOsUpdateException)

                    // Active accounts and their subscriptions
                    val widgetAccountDataList = getActiveAccountsAndSubscriptions(accounts!!).map { account ->
                        WidgetAccountData.createFromAccount(userType!!, account)
                    }.map { accountData ->
                        WidgetAccountData(
                            accountData.accountSummary,
                            accountData.accountId,
                            accountData.products.filter { product ->
                                product.isPrepaid
                            }
                        )
                    }

                    // Only prepaid accounts and their subscriptions valid for this widget
                    val prepaidAccountsData = widgetAccountDataList.filter { accountData -> accountData.products.isNotEmpty() }

                    // Could not find any prepaid accounts and prepaid subscriptions for them.
                    when {
                        // Accounts are kept only if at least one prepaid product survives the
                        // filter. For example, three active accounts where only one has a prepaid
                        // line give a one-entry list. No survivors means a not-eligible error
                        // rather than an empty success.
                        prepaidAccountsData.isEmpty() -> Resource.b(WidgetNotEligibleDataException)
                        else -> Resource.g(
                            PrepaidBalanceWidgetConfigurationViewData(prepaidAccountsData)
                        )
                    }
                }

                // If any tasks were errors, then return the error.
                ResourceListChecks.anyFailure(tasks) -> Resource.b(ResourceListChecks.firstError(tasks))

                // If any tasks queued, keep final operation in loading state.
                ResourceListChecks.anyLoading(tasks) -> Resource.f()

                // Otherwise confused state.
                else -> Resource.a()
            }
        }
    }
}
