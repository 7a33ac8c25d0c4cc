/*
 * Turns the accounts task state, the chosen account and the user type into a Resource holding the
 * prepaid top-up data. The branches are checked in order (loading, failure, success), so a task
 * matching more than one takes the earliest, and the view data is built only on success.
 */
package com.miletec.apps.ui.ralsarex.home.prepaid

import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.network.user.isActive
import mini.Resource

data class BalanceTopUpViewData(
    val productId: String,
    val isFullPrepaid: Boolean,
    val showTopUp: Boolean
) {
    companion object {
        fun toViewData(
            accountsTask: Resource<*>,
            account: UserAccounts.Account?,
            productId: String?,
            type: UserAccounts.UserType?,
            showTopUp: Boolean
        ): Resource<BalanceTopUpViewData> =
            when {
                accountsTask.isLoading() -> Resource.f()
                // The exception from exceptionOrNull is passed on as is.
                accountsTask.isFailure() -> Resource.b(accountsTask.exceptionOrNull())
                accountsTask.isSuccess() -> Resource.g(
                    BalanceTopUpViewData(
                        // Without a given product, the first active prepaid mobile line of the account is used
                        productId = productId ?: account?.subscriptions?.mobile?.firstOrNull { it.isActive && it.prepaid == true }!!.productId,
                        isFullPrepaid = type == UserAccounts.UserType.FULL_PREPAID,
                        showTopUp = showTopUp
                    )
                )
                else -> Resource.a()
            }
    }
}
