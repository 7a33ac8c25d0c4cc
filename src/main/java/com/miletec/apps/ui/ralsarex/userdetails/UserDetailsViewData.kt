/*
 * Builds the user-details screen state from the accounts task and the user data. Only when the
 * task has succeeded does it derive the GDPR flag, the current account's bank account number and
 * the change-bank-account flag. A failed task becomes an app exception wrapped by Resource.b, and
 * any other task state yields Resource.f.
 */
package com.miletec.apps.ui.ralsarex.userdetails

import app.exceptions.toAppException
import com.miletec.apps.network.user.Crm
import com.miletec.apps.network.user.UserAccounts.Account
import com.miletec.apps.network.user.UserAccounts.Segment.SegmentId
import com.miletec.apps.network.user.UserDetails
import com.miletec.apps.network.user.getActiveAccountsAndSubscriptions
import mini.Resource

data class UserDetailsViewData(
    val userDetails: UserDetails,
    val showGdpr: Boolean,
    val currentAccountBankAccount: String?,
    val showChangeBankAccount: Boolean
) {
    companion object {
        fun createViewData(
            userAccounts: List<Account>?,
            userAccountsTasks: Resource<*>,
            userDetails: UserDetails?,
            segmentId: SegmentId?,
            currentAccountId: String?,
            crm: Crm?,
            masstackEnabled: Boolean,
            gdprEnabled: Boolean
        ): Resource<UserDetailsViewData> {
            return when {
                // Once the task has succeeded, userDetails must be non-null, because the !! below
                // throws otherwise.
                userAccountsTasks.isSuccess -> {
                    // Only residential and freelance segments may see the GDPR section
                    val showGdpr = when (segmentId) {
                        null, SegmentId.SOHO, SegmentId.COMPANY, SegmentId.UNKNOWN -> false
                        SegmentId.RESIDENTIAL, SegmentId.FREELANCE -> gdprEnabled
                    }
                    // This is null when no bank account's accountId equals currentAccountId, which
                    // also covers a null currentAccountId unless some bank account has a null
                    // accountId.
                    val currentAccountBankAccount =
                        userDetails!!.bankAccounts.find { it.accountId == currentAccountId }?.number

                    // All five conditions must hold. Because && short-circuits, userAccounts is
                    // only dereferenced once crm is MASSTACK and the flag is on. Example:
                    // MASSTACK, flag on, one active account, a RESIDENTIAL segment and a matched
                    // bank account number give true; the same inputs without a matched number give
                    // false.
                    val showChangeBankAccount =
                        (crm == Crm.MASSTACK
                                && masstackEnabled
                                && userAccounts!!.getActiveAccountsAndSubscriptions()
                            .isNotEmpty()
                                && segmentId != SegmentId.UNKNOWN
                                && currentAccountBankAccount != null)

                    Resource.g(
                        UserDetailsViewData(
                            userDetails,
                            showGdpr,
                            currentAccountBankAccount,
                            showChangeBankAccount,
                        )
                    )
                }
                userAccountsTasks.isFailure -> {

                    Resource.b(
                        userAccountsTasks.toAppException()
                    )
                }
                else -> Resource.f()
            }
        }
    }
}
