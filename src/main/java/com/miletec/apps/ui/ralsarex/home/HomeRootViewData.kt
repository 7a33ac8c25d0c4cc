/*
 * Turns the status of an account load and the account list into a resource holding the home
 * destination. A successful load picks a destination from the onboarding flag and the two filtered
 * account lists, a failed load carries the exception through, and any other status falls to the
 * last branch.
 */
package com.miletec.apps.ui.ralsarex.home

import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.network.user.getActiveAccountsAndSubscriptions
import com.miletec.apps.network.user.getOnboardingAccountsAndSubscriptions
import mini.Resource

data class HomeRootViewData(
    val destination: HomeRootDestination,
) {
    /**
     * Three singleton destinations, so a when over them needs no else branch.
     */
    sealed class HomeRootDestination {
        object Onboarding : HomeRootDestination()

        object Pending : HomeRootDestination()

        object Active : HomeRootDestination()
    }

    companion object {
        /**
         * Only the status of accountsTask is read, never its value, so any Resource type is
         * accepted; the accounts come in separately.
         */
        fun fromAccounts(
            accountsTask: Resource<*>,
            accounts: List<UserAccounts.Account>,
            onboardingRequired: Boolean,
        ): Resource<HomeRootViewData> {
            return when {
                accountsTask.isSuccess -> {
                    val onboardingAccounts = getOnboardingAccountsAndSubscriptions(accounts)
                    val activeAccounts = getActiveAccountsAndSubscriptions(accounts)
                    Resource.g(
                        HomeRootViewData(
                            when {
                                // The flag wins over the lists: true with active accounts still
                                // gives Onboarding.
                                onboardingRequired -> HomeRootDestination.Onboarding

                                // Pending needs at least one onboarding account and no active
                                // ones; both lists empty, or one of each, gives Active.
                                onboardingAccounts.isNotEmpty()
                                        && activeAccounts.isEmpty() ->
                                    HomeRootDestination.Pending

                                else -> HomeRootDestination.Active
                            }
                        )
                    )
                }

                // The exception is passed on as exceptionOrNull returns it.
                accountsTask.isFailure -> Resource.b(accountsTask.exceptionOrNull())
                else -> Resource.f()
            }
        }
    }
}
