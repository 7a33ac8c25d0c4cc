package app.contract

import com.miletec.apps.network.user.Debt
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.network.user.UserDetails
import mini.Resource
import mini.Task
import java.util.UUID

/**
 * The state of UserStore: the signed-in user's login, accounts and the selected one, details, debt,
 * and the task of each request the store makes.
 */
data class UserState(
    val username: String? = null,
    val userId: String? = null,
    val userInfoId: String? = null,
    val segment: UserAccounts.Segment? = null,
    val userType: UserAccounts.UserType? = null,
    val accounts: List<UserAccounts.Account>? = null,
    val accountsTask: Task = Resource.idle(),
    val selectedAccountId: String? = null,
    val userDetails: UserDetails? = null,
    val otpActivationTask: Task = Resource.idle(),
    val bankAccountTasks: Map<String, Task> = emptyMap(),
    val debt: Debt? = null,
    val debtTask: Task = Resource.idle(),
    val resetPasswordTask: Task = Resource.idle(),
    val changePasswordTask: Task = Resource.idle(),
    val usernameTask: Task = Resource.idle(),
) {
    /** The selected account among the loaded ones, or null. */
    val account: UserAccounts.Account?
        get() = accounts?.firstOrNull { it.accountId == selectedAccountId }

    /** The names other view models read the selected account and the accounts task under. */
    val selectedAccount: UserAccounts.Account? get() = account
    val currentAccount: UserAccounts.Account? get() = account
    val accountsResource: Task get() = accountsTask

    /**
     * True once the user is in with an account to work on: the only active account is selected when
     * the accounts load (or the saved choice); with several and no saved choice, or only accounts
     * still being activated, none is until the user picks one.
     */
    val isLoggedIn: Boolean get() = selectedAccountId != null

    fun currentAccountId(): String? = selectedAccountId

    /** The id of this run of the app, the same for every state of the store. */
    fun sessionId(): String = SESSION_ID

    private companion object {
        val SESSION_ID: String = UUID.randomUUID().toString()
    }
}
