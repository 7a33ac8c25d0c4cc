/*
 * Runs user-account requests through UsersApi in coroutines on supervisorScope and reports each
 * outcome by dispatching an action, never by returning a value. Each launching method calls the
 * API and turns an unsuccessful Response into an HttpException. It passes any exception through
 * ExceptionMapper and dispatches the same action type with either Resource.h() or
 * Resource.b(error). The synchronous methods only read or write AppPreferences: the stored
 * username and a selected account id per user. dismiss reads and may rewrite that account id
 * before it dispatches AccountsLoadedAction.
 */
package app.contract

import com.miletec.apps.domain.debt.DebtLoadedAction
import com.miletec.apps.domain.user.AccountsLoadedAction
import com.miletec.apps.domain.user.BankAccountChangedAction
import com.miletec.apps.domain.user.ChangePasswordCompletedAction
import com.miletec.apps.domain.user.GetUsernameWithTokenCompleteAction
import com.miletec.apps.domain.user.OtpActivationRequestCompletedAction
import com.miletec.apps.domain.user.PasswordResetCompletedAction
import com.miletec.apps.network.user.Credentials
import com.miletec.apps.network.user.PaymentInfo
import com.miletec.apps.network.user.TokenCredentials
import com.miletec.apps.network.user.UserDetails
import com.miletec.apps.network.user.UsersApi
import com.miletec.apps.network.user.getActiveAccountsAndSubscriptions
import com.miletec.apps.network.user.getOnboardingAccountsAndSubscriptions
import com.miletec.apps.ui.exceptions.InactiveUserException
import app.dispatch.Dispatcher
import app.error.ExceptionMapper
import iban.SpanishIban
import mini.Resource
import kotlinx.coroutines.launch
import app.preferences.AppPreferences
import retrofit2.HttpException
import app.jobs.ScopedJobHolder
import app.util.StringUtils

/**
 * Keeps no mutable fields of its own; persistent state lives in AppPreferences and each coroutine
 * works on its own locals.
 */
class UserStore2(
    private val dispatcher: Dispatcher,
    private val preferences: AppPreferences,
    private val usersApi: UsersApi,
    private val serverErrorManager: ExceptionMapper
) : ScopedJobHolder(), SessionCallbacks {

    override fun updateUserDetails(
        accountsIds: List<String>,
        iban: SpanishIban,
        currentUserDetails: UserDetails,
        buttonText: String,
    ) {
        // Holds one entry per requested account id, written only inside the single coroutine
        // below, so the writes never overlap; a repeated id keeps the result of its last request.
        val bankAccountResources = mutableMapOf<String, Resource<Unit>>()
        supervisorScope.launch {
            // Requests run one after another, and each iteration catches its own exception, so one
            // failing account does not stop the rest; for ids [A, B] where A succeeds and B gets a
            // 500, the map ends as {A: Resource.h(), B: Resource.b(error)}.
            accountsIds.forEach { accountId ->
                try {
                    val paymentInfo = PaymentInfo(
                        entity = iban.bankCode,
                        subsidiary = iban.branchCode,
                        controlDigit = iban.controlDigits,
                        number = iban.accountNumber
                    )
                    val response = usersApi.changeBankAccount(accountId, paymentInfo)
                    if (response.isSuccessful) {
                        bankAccountResources[accountId] = Resource.h()
                    } else {
                        // Throwing here sends a non-2xx reply down the same mapping path as a
                        // network failure, so both end up as Resource.b.
                        throw HttpException(response)
                    }
                } catch (exception: Exception) {
                    val error = serverErrorManager.map(exception)
                    bankAccountResources[accountId] = Resource.b(error)
                }
            }
            // Only accounts whose entry reports isSuccess get the masked new IBAN as their number;
            // in the A/B example only A's number changes.
            val bankAccountName = iban.toMaskedString()
            val bankAccounts = currentUserDetails.bankAccounts.map { bankAccount ->
                val paymentResource = bankAccountResources[bankAccount.accountId]
                // The null check covers bank accounts whose id was not in accountsIds; they keep
                // their current data.
                if (paymentResource != null && paymentResource.isSuccess) {
                    bankAccount.copy(number = bankAccountName)
                } else {
                    bankAccount
                }
            }
            val updatedUserDetails = currentUserDetails.copy(bankAccounts = bankAccounts)
            // Dispatched once, after every request has finished, even when all of them failed; the
            // per-account map lets listeners tell which ones went through.
            val action = BankAccountChangedAction(
                accountsIds = accountsIds,
                newUserDetails = updatedUserDetails,
                resultTaskMap = bankAccountResources,
                buttonText = buttonText
            )
            dispatcher.dispatch(action)
        }
    }

    override fun reset() {
        // Clears only the stored username; stored account ids are left as they are.
        preferences.clearUsername()
    }

    override fun showMessage(userLogin: String) {
        supervisorScope.launch {
            try {
                // The login is echoed into PasswordResetCompletedAction on both success and
                // failure, so listeners can match the result to the request.
                val response = usersApi.resetCredentials(userLogin)
                if (response.isSuccessful) {
                    val action = PasswordResetCompletedAction(userLogin, Resource.h())
                    dispatcher.dispatch(action)
                } else {
                    throw HttpException(response)
                }
            } catch (exception: Exception) {
                val error = serverErrorManager.map(exception)
                val action = PasswordResetCompletedAction(userLogin, Resource.b(error))
                dispatcher.dispatch(action)
            }
        }
    }

    override fun saveSetting(oldPassword: String, newPassword: String) {
        supervisorScope.launch {
            try {
                // Both passwords go through StringUtils.encode before sending; because this runs
                // inside try, an encoding failure is also dispatched as an error.
                val oldPassEncrypted = StringUtils.encode(oldPassword)
                val newPassEncrypted = StringUtils.encode(newPassword)
                val credentials = Credentials(oldPassEncrypted, newPassEncrypted)
                val response = usersApi.changePassword(credentials)
                if (response.isSuccessful) {
                    val action = ChangePasswordCompletedAction(Resource.h())
                    dispatcher.dispatch(action)
                } else {
                    throw HttpException(response)
                }
            } catch (exception: Exception) {
                val error = serverErrorManager.map(exception)
                val action = ChangePasswordCompletedAction(Resource.b(error))
                dispatcher.dispatch(action)
            }
        }
    }

    override fun dismiss() {
        supervisorScope.launch {
            try {
                val userAccounts = usersApi.getAccounts()
                // The stored selection for this user is read first and then checked against the
                // freshly loaded accounts.
                var selectedUserAccountId = preferences.getAccountId(userAccounts.userId)

                val activeAccountsAndSubscriptions = getActiveAccountsAndSubscriptions(userAccounts.accounts)
                val onboardingAccounts = getOnboardingAccountsAndSubscriptions(userAccounts.accounts)

                // Check if the previously selected account is still available in the active list.
                // If it is no longer valid, clear it (set to null).
                if (selectedUserAccountId != null) {
                    // Only the active list is checked, so a stored id that now belongs only to an
                    // onboarding account is cleared.
                    val isValidSelection = activeAccountsAndSubscriptions.any {
                        it.accountId == selectedUserAccountId
                    }
                    if (!isValidSelection) {
                        selectedUserAccountId = null
                    }
                }

                if (activeAccountsAndSubscriptions.isEmpty() && onboardingAccounts.isEmpty()) {
                    // Thrown inside try, so it is mapped and dispatched as a failed
                    // AccountsLoadedAction like any API error.
                    throw InactiveUserException
                } else if (activeAccountsAndSubscriptions.size == 1) {
                    // Auto-select the single active account
                    val userAccountId = activeAccountsAndSubscriptions.first().accountId
                    // With exactly one active account it is persisted and selected, overriding the
                    // stored choice: stored Y with active [X] becomes X. With two or more, a
                    // still-valid stored id stays, otherwise the selection is null.
                    addItem(userAccounts.userId, userAccountId)
                    selectedUserAccountId = userAccountId
                }

                val action = AccountsLoadedAction(
                    accounts = userAccounts,
                    selectedAccountId = selectedUserAccountId,
                    segment = userAccounts.segment,
                    userType = userAccounts.userType,
                    userDetails = userAccounts.userDetails,
                    task = Resource.h()
                )
                dispatcher.dispatch(action)
            } catch (exception: Exception) {
                val error = serverErrorManager.map(exception)
                // On failure every data field is null and only the task carries the mapped error.
                val action = AccountsLoadedAction(
                    accounts = null,
                    selectedAccountId = null,
                    segment = null,
                    userType = null,
                    userDetails = null,
                    task = Resource.b(error)
                )
                dispatcher.dispatch(action)
            }
        }
    }

    override fun addItem(userId: String, accountId: String) {
        // Stored per user id; dismiss reads it back through getAccountId and may overwrite it
        // here.
        preferences.setAccountId(userId, accountId)
    }

    override fun sendNotice(userId: String, userLogin: String) {
        supervisorScope.launch {
            try {
                // Sends both the user id and the login; the dispatched action carries no request
                // data, only the Resource.
                val response = usersApi.getOtp(userId, userLogin)
                if (response.isSuccessful) {
                    val action = OtpActivationRequestCompletedAction(Resource.h())
                    dispatcher.dispatch(action)
                } else {
                    throw HttpException(response)
                }
            } catch (exception: Exception) {
                val error = serverErrorManager.map(exception)
                val action = OtpActivationRequestCompletedAction(Resource.b(error))
                dispatcher.dispatch(action)
            }
        }
    }

    override fun removeItem(userIdentificationToken: String) {
        supervisorScope.launch {
            try {
                // The response is used directly, with no isSuccessful check; any exception from
                // the call is mapped, and the action then carries a null username. The username is
                // not persisted here.
                val response = usersApi.getUsernameWithToken(userIdentificationToken)
                val action = GetUsernameWithTokenCompleteAction(
                    username = response.username,
                    task = Resource.h()
                )
                dispatcher.dispatch(action)
            } catch (exception: Exception) {
                val error = serverErrorManager.map(exception)
                val action = GetUsernameWithTokenCompleteAction(
                    username = null,
                    task = Resource.b(error)
                )
                dispatcher.dispatch(action)
            }
        }
    }

    override fun removeEntry(userId: String) {
        supervisorScope.launch {
            try {
                // userId goes into DebtLoadedAction on both paths; on failure the debt is null.
                val userDebt = usersApi.getDebt(userId)
                val action = DebtLoadedAction(userId, userDebt, Resource.h())
                dispatcher.dispatch(action)
            } catch (exception: Exception) {
                val error = serverErrorManager.map(exception)
                val action = DebtLoadedAction(userId, null, Resource.b(error))
                dispatcher.dispatch(action)
            }
        }
    }

    override fun selectItem(username: String) {
        // getSelectedId reads this value back and reset clears it.
        preferences.setUsername(username)
    }

    override fun updateItem(userIdentificationToken: String, newPassword: String) {
        supervisorScope.launch {
            try {
                // Only the new password is encoded; the token travels as given inside
                // TokenCredentials.
                val newPassEncrypted = StringUtils.encode(newPassword)
                val credentials = TokenCredentials(newPassEncrypted, userIdentificationToken)
                val response = usersApi.changePasswordWithToken(credentials)
                if (response.isSuccessful) {
                    // Uses the same ChangePasswordCompletedAction as saveSetting, so listeners
                    // cannot tell a token-based change from a regular one by the action type.
                    val action = ChangePasswordCompletedAction(Resource.h())
                    dispatcher.dispatch(action)
                } else {
                    throw HttpException(response)
                }
            } catch (exception: Exception) {
                val error = serverErrorManager.map(exception)
                val action = ChangePasswordCompletedAction(Resource.b(error))
                dispatcher.dispatch(action)
            }
        }
    }

    override fun getSelectedId(): String? {
        // Returns whatever selectItem last stored, unless reset has cleared it since.
        return preferences.username
    }
}
