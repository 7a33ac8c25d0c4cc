/*
 * Builds the configuration data for an invoice widget, following the same session, loading and
 * update checks as the consumption widget. After the accounts and minimum-version loads have both
 * finished and no update is needed, the active accounts are sorted and prepaid ones are removed.
 * The remaining accounts are wrapped as widget account data, and an empty result becomes an
 * exception instead of view data.
 */
package com.miletec.apps.ui.widget

import com.miletec.apps.network.user.AccountPaidType
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.network.user.getActiveAccountsAndSubscriptions
import com.miletec.apps.network.user.paidType
import com.miletec.apps.network.user.sortAccounts
import dispatch.getFirstError
import dispatch.hasError
import dispatch.isAllLoaded
import dispatch.isLoading
import mini.Resource

data class LatestInvoiceWidgetConfigurationViewData(
    val accountDataList: List<WidgetAccountData>
) {
    companion object Factory {
        fun create(
            hasSession: Boolean,
            userType: UserAccounts.UserType?,
            accountsTask: Resource<*>,
            accounts: List<UserAccounts.Account>?,
            minimumVersionTask: Resource<*>,
            needsUpdate: Boolean,
        ): Resource<LatestInvoiceWidgetConfigurationViewData> {
            // A missing session is returned before either load is looked at.
            if (!hasSession) {
                val exception = WidgetNotLoggedInException
                return Resource.b(exception)
            }
            // Both loads must finish before the account data is built, because the update flag
            // only matters once the minimum-version load is done.
            val loadTasks = listOf(accountsTask, minimumVersionTask)

            val result: Resource<LatestInvoiceWidgetConfigurationViewData>
            if (loadTasks.isAllLoaded()) {
                // accounts and userType are asserted non-null only on this branch; a null value
                // throws.
                if (needsUpdate) {
                    val exception = WidgetNeedsAppOrOsUpdateException
                    result = Resource.b(exception)
                } else {
                    // Prepaid accounts have no invoices
                    val accountDataList2 =
                        accounts!!.getActiveAccountsAndSubscriptions().sortAccounts().filter { account ->
                            account.paidType != AccountPaidType.PREPAID
                        }.map { account ->
                            WidgetAccountData.createFromAccount(
                                userType!!,
                                account
                            )
                        }
                    // Sorting runs before the prepaid filter, so the kept accounts stay in
                    // sortAccounts order; if every active account is prepaid, this list is empty.
                    if (accountDataList2.isEmpty()) {
                        val exception = WidgetNotEligibleDataException
                        result = Resource.b(exception)
                    } else {
                        val data: LatestInvoiceWidgetConfigurationViewData =
                            LatestInvoiceWidgetConfigurationViewData(
                                accountDataList2
                            )
                        result = Resource.g(data)
                    }
                }
            } else {
                // Errors are checked before loading, so one failed load outweighs the other still
                // in progress.
                result = when {
                    loadTasks.hasError() -> {
                        Resource.b(loadTasks.getFirstError())
                    }
                    loadTasks.isLoading() -> {
                        Resource.f()
                    }
                    else -> {
                        Resource.a()
                    }
                }
            }
            return result
        }
    }
}
