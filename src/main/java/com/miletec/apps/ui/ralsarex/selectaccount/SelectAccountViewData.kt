/*
 * Builds the account-selection screen model from the user state. The accounts task's status
 * decides which Resource is returned. Only on success are the active accounts and subscriptions
 * sorted and mapped to view rows, and each row is flagged when its id equals the selected account
 * id.
 */
package com.miletec.apps.ui.ralsarex.selectaccount

import com.miletec.apps.network.user.getActiveAccountsAndSubscriptions
import com.miletec.apps.network.user.sortAccounts
import com.miletec.apps.ui.utils.AccountSummary
import app.contract.UserState
import app.exceptions.toAppException
import mini.Resource

data class SelectAccountViewData(val accounts: List<ViewAccount>) {
    companion object {

        fun toViewData(userState: UserState): Resource<SelectAccountViewData> {
            return when {
                userState.accountsTask.isIdle || userState.accountsTask.isLoading -> Resource.f()
                userState.accountsTask.isFailure -> Resource.b(userState.accountsTask.toAppException())
                userState.accountsTask.isSuccess -> {
                    // The success branch assumes accounts is filled, and a null here throws
                    // NullPointerException.
                    val userSummary = userState.accounts!!
                    val accounts = getActiveAccountsAndSubscriptions(userSummary)
                        .sortAccounts()
                        .map { account ->
                            ViewAccount(
                                id = account.accountId,
                                isSelected = account.accountId == userState.selectedAccountId,
                                summary = AccountSummary.fromAccount(
                                    account = account
                                ),
                            )
                        }
                    // A user whose accounts list is empty still gets a success result, holding an
                    // empty list.
                    Resource.g(SelectAccountViewData(accounts))
                }
                else -> {
                    // Any task status outside the four checked ones falls through to Resource.a().
                    Resource.a()
                }
            }
        }
    }

    data class ViewAccount(
        val id: String,
        val isSelected: Boolean,
        val summary: AccountSummary
    )
}
