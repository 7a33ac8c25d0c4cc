/*
 * Builds the configuration data for a consumption widget from session, account and version-check
 * state, wrapped in a Resource. The companion factory checks the session first, then treats the
 * accounts load and the minimum-version load as one group. Once both are loaded, the update flag
 * and the active accounts decide between an exception and a list of accounts that each keep at
 * least one mobile line. Until then, the combined state of the two loads picks which Resource is
 * returned.
 */
package com.miletec.apps.ui.widget

import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.network.user.getActiveAccountsAndSubscriptions
import dispatch.getFirstError
import dispatch.hasError
import dispatch.isAllLoaded
import dispatch.isLoading
import mini.Resource

data class BigConsumptionWidgetConfigurationViewData(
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
        ): Resource<BigConsumptionWidgetConfigurationViewData> {
            // The session check runs before any load state is read, so a missing session takes
            // precedence even while the loads are pending or have failed.
            if (!hasSession) {
                val exception = WidgetNotLoggedInException
                return Resource.b(exception)
            }
            val loadTasks = listOf(accountsTask, minimumVersionTask)

            val result: Resource<BigConsumptionWidgetConfigurationViewData>
            if (loadTasks.isAllLoaded()) {
                // needsUpdate is read only after both loads finish, so it cannot override the
                // loading or error branches.
                if (needsUpdate) {
                    val exception = WidgetNeedsAppOrOsUpdateException
                    result = Resource.b(exception)
                } else {
                    // A null accounts or userType throws here; they are read only after both loads
                    // report loaded.
                    val activeAccounts = accounts!!.getActiveAccountsAndSubscriptions()
                    val list2: List<WidgetAccountData> = activeAccounts.map {
                        WidgetAccountData.createFromAccount(userType!!, it)
                    }
                    // Keep only the mobile lines of each account
                    val list3 = list2.map { accountData ->
                        WidgetAccountData(
                            accountData.accountSummary,
                            accountData.accountId,
                            accountData.products.filter { lineConfiguration: LineConfiguration ->
                                lineConfiguration.lineType == LineConfiguration.LineType.MOBILE
                            })
                    }
                    // Accounts left with no MOBILE lines after the mapping above are dropped; for
                    // example, three accounts where one has only non-mobile lines leave two.
                    val accountDataList2 =
                        list3.filter { accountData: WidgetAccountData -> accountData.products.isNotEmpty() }
                    if (accountDataList2.isEmpty()) {
                        val exception = WidgetNotEligibleDataException
                        result = Resource.b(exception)
                    } else {
                        val data: BigConsumptionWidgetConfigurationViewData =
                            BigConsumptionWidgetConfigurationViewData(
                                accountDataList2
                            )
                        result = Resource.g(data)
                    }
                }
            } else {
                // The error check comes first, so a failure in one load wins over the other load
                // still running; the last branch covers loads that are neither loaded, failed nor
                // loading.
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
