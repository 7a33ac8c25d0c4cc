package com.miletec.apps.ui.ralsarex.account

import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.publicarea.PublicAreaTest
import com.miletec.apps.ui.publicarea.login.LoginViewModel
import com.miletec.apps.ui.ralsarex.changepassword.ChangePasswordViewModel
import com.miletec.apps.ui.ralsarex.changepassword.PasswordMustChangeException
import com.miletec.apps.ui.ralsarex.changepassword.PasswordsNotTheSameException
import com.miletec.apps.ui.ralsarex.selectaccount.SelectAccountViewData
import com.miletec.apps.ui.ralsarex.selectaccount.SelectAccountViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.instance

/** C7 select account, through its view model once logged in; the password rules K3 rests on. */
class AccountJobsTest : PublicAreaTest() {

    private val userStore get() = di.instance<UserStore>()

    private fun loginAndLoadAccounts(user: String, password: String) {
        val login = LoginViewModel(di.instance<AuthNStore>(), userStore, dispatcher, di.instance())
        login.loginWithUsernameAndPassword(user, password)
        waitFor { login.liveData.value?.isTerminal == true }
        runBlocking { dispatcher.dispatch(LoadAccountsAction) }
        waitFor { userStore.state.accountsTask.isTerminal }
    }

    @Test
    fun theAccountListShowsTheSelectedAccountAndSelectingKeepsIt() {
        loginAndLoadAccounts("postpaid@example.com", "Postpaid#2024")
        val list = SelectAccountViewData.toViewData(userStore.state).get().accounts
        assertEquals(listOf("MyAccountId1"), list.map { it.id })
        assertTrue(list.single().isSelected)

        SelectAccountViewModel(dispatcher, userStore).onAccountSelected(list.single())
        waitFor { userStore.state.selectedAccountId == "MyAccountId1" }
        assertEquals("MyAccountId1", userStore.state.account!!.accountId)
    }

    @Test
    fun aMismatchedRepeatOrAnUnchangedPasswordIsRefusedBeforeSending() {
        val viewModel = ChangePasswordViewModel(userStore, dispatcher)

        viewModel.changePassword("Prepaid#2024", "Changed#2025", "Other#2025")
        waitFor { viewModel.liveData.value != null }
        assertTrue(viewModel.liveData.value!!.exceptionOrNull() is PasswordsNotTheSameException)

        viewModel.changePassword("Prepaid#2024", "Prepaid#2024", "Prepaid#2024")
        waitFor { viewModel.liveData.value!!.exceptionOrNull() is PasswordMustChangeException }
        assertTrue(userStore.state.changePasswordTask.isEmpty)
    }
}
