/*
 * Builds the account list for the bank account change screen from the user store's account data.
 * On a successful task it keeps active accounts, either all of them or only the selected one. It
 * then drops accounts that are only prepaid mobile or have no matching bank account, and derives a
 * permission flag from the main mobile line. When more than one account remains, a combined entry
 * holding every id goes first; failure and loading pass through.
 */
package com.miletec.apps.ui.ralsarex.bankaccount

import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.network.user.UserDetails
import com.miletec.apps.network.user.activeMobile
import com.miletec.apps.network.user.getActiveAccountsAndSubscriptions
import com.miletec.apps.network.user.sortAccounts
import com.miletec.apps.ui.utils.AccountSummary
import com.miletec.apps.ui.utils.isEmail
import mini.Resource

data class ChangeBankLoadAccountsViewData(
    val accounts: List<BankAccountViewAccount>,
    val hasPermissions: Boolean
) {

    /**
     * id holds one account id, or every listed id for the combined entry, whose summary is null.
     */
    data class BankAccountViewAccount(
        val id: List<String>,
        val summary: AccountSummary?
    )

    companion object {
        fun buildViewData(
            task: Resource<*>,
            accountsResult: List<UserAccounts.Account>?,
            customerID: String?,
            userDetails: UserDetails?,
            mainMobileId: String?
        ): Resource<ChangeBankLoadAccountsViewData> {
            return when {
                task.isSuccess -> {

                    // customerID and accountsResult must be non-null on success or the !! throws;
                    // an email-shaped customerID keeps all active accounts, any other keeps only
                    // the one matching mainMobileId.
                    val notLogged = isEmail(customerID!!)
                    val activeAccounts =
                        accountsResult!!.getActiveAccountsAndSubscriptions().let {
                            if (notLogged) {
                                it
                            } else {
                                it.filter { account ->
                                    account.accountId == mainMobileId
                                }
                            }
                        }
                    val filteredAccounts =
                        activeAccounts.associate { account ->
                            account.accountId to account.subscriptions.activeMobile()
                        }
                    // The first MAIN mobile across all kept accounts; associate keeps only the
                    // last value for a repeated accountId.
                    val mainMobile =
                        filteredAccounts.values.flatten().find { sub ->
                            sub.mobileType == UserAccounts.Account.Subscriptions.NetworkMobileType.MAIN
                        }
                    // With no MAIN mobile the comparison is null against a non-null customerID, so
                    // the flag is true only when notLogged.
                    val isMainBillingContact =
                        mainMobile?.productId == customerID || notLogged

                    // Accounts with nothing but prepaid mobile lines, or without a known bank account, are left out.
                    val allAccountsAndSubscriptions: List<UserAccounts.Account> =
                        activeAccounts.sortAccounts().filter {
                            // all is true on an empty list, so an account with no subscriptions at
                            // all also counts as only prepaid and is dropped.
                            val onlyMobilePrepaid =
                                it.subscriptions.internet.isEmpty() &&
                                    it.subscriptions.landLine.isEmpty() &&
                                    it.subscriptions.tv.isEmpty() &&
                                    it.subscriptions.mobile.all { mobile -> mobile.prepaid }
                            // The && short-circuits, so userDetails is dereferenced only for
                            // accounts that are not only prepaid, and a null there throws.
                            !onlyMobilePrepaid &&
                                userDetails!!.bankAccounts.find { item ->
                                    item.accountId == it.accountId
                                } != null
                        }

                    val accountsViewData =
                        allAccountsAndSubscriptions.map { item ->
                            BankAccountViewAccount(
                                id = listOf(item.accountId),
                                summary = AccountSummary.fromAccount(item)
                            )
                        }

                    return when {
                        // With several accounts, an entry covering all of them goes first.
                        accountsViewData.size > 1 -> {
                            val allAccounts =
                                BankAccountViewAccount(
                                    id = accountsViewData.map { it.id }.flatten(),
                                    summary = null
                                )
                            val mutableAccounts = accountsViewData.toMutableList()
                            mutableAccounts.add(0, allAccounts)
                            Resource.g(
                                ChangeBankLoadAccountsViewData(
                                    mutableAccounts, isMainBillingContact
                                )
                            )
                        }
                        else -> Resource.g(
                            ChangeBankLoadAccountsViewData(
                                accountsViewData, isMainBillingContact
                            )
                        )
                    }
                }
                // The task's exception, possibly null, is handed on unchanged.
                task.isFailure -> Resource.b(task.exceptionOrNull())
                task.isLoading -> Resource.f()
                else -> Resource.a()
            }
        }
    }
}
