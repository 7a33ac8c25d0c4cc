/*
 * Exercises account features through view models built straight from container instances, with no
 * screen launched. A LoginViewModel logs in, and then accounts are loaded by dispatching to the
 * stores; the first test reads Select account's view data from UserStore state and selects through
 * its view model. The second checks that ChangePasswordViewModel refuses a mismatched repeat and
 * an unchanged password while the store's change-password task stays empty.
 */
package com.miletec.apps.ui.ralsarex.account

import app.dispatch.Dispatcher
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.publicarea.login.LoginViewModel
import com.miletec.apps.ui.ralsarex.changepassword.ChangePasswordViewModel
import com.miletec.apps.ui.ralsarex.changepassword.PasswordMustChangeException
import com.miletec.apps.ui.ralsarex.changepassword.PasswordsNotTheSameException
import com.miletec.apps.ui.ralsarex.selectaccount.SelectAccountViewData
import com.miletec.apps.ui.ralsarex.selectaccount.SelectAccountViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance
import testing.AppTest

/** Select account, through its view model once logged in; the password rules the password change rests on. */
class AccountJobsTest : AppTest() {

    /**
     * This getter resolves the dispatcher from the container on every access rather than holding
     * one instance.
     */
    private val dispatcher: Dispatcher get() = di.direct.instance()

    private val userStore get() = di.direct.instance<UserStore>()

    private fun loginAndLoadAccounts(user: String, password: String) {
        val login = LoginViewModel(di.direct.instance<AuthNStore>(), userStore, dispatcher, di.direct.instance())
        login.loginWithUsernameAndPassword(user, password)
        // Accounts are loaded only after the login has finished, which is known from the view
        // model's own result.
        waitUntil { login.liveData.value?.isTerminal == true }
        dispatch(LoadAccountsAction)
        waitUntil { userStore.state.accountsTask.isTerminal }
    }

    @Test
    fun theAccountListShowsTheSelectedAccountAndSelectingKeepsIt() {
        loginAndLoadAccounts("postpaid@example.com", "Postpaid#2024")
        // get() throws unless the view data is a success; this user has a single account, already
        // marked as selected.
        val list = SelectAccountViewData.toViewData(userStore.state).get().accounts
        assertEquals(listOf("MyAccountId1"), list.map { it.id })
        assertTrue(list.single().isSelected)

        // Selecting the account that is already selected must keep it, both as the selected id and
        // as the loaded account.
        SelectAccountViewModel(dispatcher, userStore).onAccountSelected(list.single())
        waitUntil { userStore.state.selectedAccountId == "MyAccountId1" }
        assertEquals("MyAccountId1", userStore.state.account!!.accountId)
    }

    @Test
    fun aMismatchedRepeatOrAnUnchangedPasswordIsRefusedBeforeSending() {
        val viewModel = ChangePasswordViewModel(userStore, dispatcher)

        // The new password and its repeat differ here, so the refusal comes before any password
        // rule applies.
        viewModel.changePassword("Prepaid#2024", "Changed#2025", "Other#2025")
        waitUntil { viewModel.liveData.value != null }
        assertTrue(viewModel.liveData.value!!.exceptionOrNull() is PasswordsNotTheSameException)

        viewModel.changePassword("Prepaid#2024", "Prepaid#2024", "Prepaid#2024")
        // The wait is on the new exception type, because liveData still holds the earlier failure.
        waitUntil { viewModel.liveData.value!!.exceptionOrNull() is PasswordMustChangeException }
        // The task still being empty shows that neither refused change reached the store.
        assertTrue(userStore.state.changePasswordTask.isEmpty)
    }
}
