package com.miletec.apps.ui.ralsarex.userdetails

import app.remoteconfig.RemoteConfigProperty
import app.validation.SpanishIbanField
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.publicarea.PublicAreaTest
import com.miletec.apps.ui.publicarea.login.LoginViewModel
import com.miletec.apps.ui.ralsarex.account.AccountViewModel
import com.miletec.apps.ui.ralsarex.bankaccount.ChangeBankAccountViewModel
import com.miletec.apps.ui.ralsarex.libraries.LibrariesViewModel
import com.miletec.apps.ui.ralsarex.remoteconfig.EditRemoteConfigDataViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.instance

/** K1 account menu, K2 user details, K4 change bank account, K6 libraries and Q2 edit remote config, through their view models. */
class ProfileJobsTest : PublicAreaTest() {

    private val userStore get() = di.instance<UserStore>()

    private fun login() {
        val login = LoginViewModel(di.instance<AuthNStore>(), userStore, dispatcher, di.instance())
        login.loginWithUsernameAndPassword("postpaid@example.com", "Postpaid#2024")
        waitFor { login.liveData.value?.isTerminal == true }
        runBlocking { dispatcher.dispatch(LoadAccountsAction) }
        waitFor { userStore.state.accountsTask.isTerminal }
    }

    @Test
    fun theAccountMenuShowsTheLoggedInUser() {
        login()
        val viewModel = AccountViewModel(dispatcher, userStore, di.instance(), di.instance()).apply { setup(false) }
        waitFor { viewModel.liveData.value?.isSuccess == true }
        assertEquals("postpaid@example.com", viewModel.liveData.value!!.get().username)
    }

    @Test
    fun userDetailsShowTheServersUser() {
        login()
        val viewModel = UserDetailsViewModel(dispatcher, userStore).apply { setup() }
        waitFor { viewModel.liveData.value?.isSuccess == true }
        assertEquals("Ana", viewModel.liveData.value!!.get().userDetails.firstName)
    }

    @Test
    fun anInvalidIbanIsRefusedAndAValidOneSaved() {
        login()
        val iban = SpanishIbanField().apply { value = "ES00 1234 5678" }
        assertFalse(iban.isValid)
        iban.value = "ES91 2100 0418 4502 0005 1332"
        assertTrue(iban.isValid)

        val viewModel = ChangeBankAccountViewModel(userStore, dispatcher).apply { setup() }
        waitFor { viewModel.changeBankLoadAccountLiveData.value?.isSuccess == true }
        val account = viewModel.changeBankLoadAccountLiveData.value!!.get().accounts.single()
        viewModel.changeBankAccount(iban.getIbanResult()!!, "Change", account)
        waitFor { viewModel.liveData.value?.isSuccess == true }

        runBlocking { dispatcher.dispatch(LoadAccountsAction) }
        waitFor { userStore.state.userDetails!!.bankAccounts.single().number.endsWith("0200051332") }
    }

    @Test
    fun theLibrariesListShowsTheAppsLibraries() {
        val viewModel = LibrariesViewModel(di.instance(), dispatcher).apply { setup() }
        waitFor { viewModel.liveData.value?.isSuccess == true }
        assertTrue(viewModel.liveData.value!!.get().libraries.any { it.name == "Retrofit" })
    }

    @Test
    fun aRemoteConfigEditChangesWhatTheAppShows() {
        val store = di.instance<RemoteConfigStore>()
        val viewModel = EditRemoteConfigDataViewModel(store, dispatcher).apply { setup() }
        val shown = !store.state.remoteConfigData.showTopUp.value
        viewModel.setRemoteConfigData(store.state.remoteConfigData.copy(showTopUp = RemoteConfigProperty(shown, isUserEdited = true)))
        waitFor { viewModel.liveData.value?.getOrNull()?.remoteConfigData?.showTopUp?.value == shown }
    }
}
