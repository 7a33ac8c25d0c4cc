package com.miletec.apps.ui.publicarea

import androidx.test.core.app.ApplicationProvider
import app.settings.LogoutViewModel
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.ui.exceptions.HttpAuthenticationException
import com.miletec.apps.ui.publicarea.login.LoginResult
import com.miletec.apps.ui.publicarea.login.LoginViewModel
import com.miletec.apps.ui.publicarea.login.getErrorMessage
import es.joimobile.mijoimobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.instance

/** B2 login, C3 logout and C1 session restore, through the login and logout view models. */
class LoginJobTest : PublicAreaTest() {

    private val authNStore get() = di.instance<AuthNStore>()

    private fun login(user: String, password: String): LoginViewModel {
        val viewModel = LoginViewModel(authNStore, di.instance(), dispatcher, di.instance())
        viewModel.loginWithUsernameAndPassword(user, password)
        waitFor { viewModel.liveData.value?.isTerminal == true }
        return viewModel
    }

    @Test
    fun loginLeadsHomeAndLogoutEndsTheSession() {
        val viewModel = login(" postpaid@example.com", "Postpaid#2024")
        assertEquals(LoginResult.Destination.HOME, viewModel.liveData.value!!.get().destination)
        assertTrue(authNStore.state.isSessionActive)

        // C1: the session is kept in the preferences, so a store built afresh starts logged in.
        val restored = AuthNStore(di.instance(), di.instance())
        assertEquals(authNStore.state.tokenHolder!!.refreshToken, restored.state.tokenHolder!!.refreshToken)

        val logout = LogoutViewModel(dispatcher, authNStore)
        logout.logout(false, "Log out")
        waitFor { logout.getLogoutState().value?.isTerminal == true }
        assertTrue(logout.getLogoutState().value!!.isSuccess)
        assertNull(authNStore.state.tokenHolder)
        // The preferences write on their own scope: the wipe reaches them shortly after.
        waitFor { !AuthNStore(di.instance(), di.instance()).state.isSessionActive }
    }

    @Test
    fun aTemporaryPasswordLeadsToTheNewPasswordScreen() {
        val viewModel = login("mixed@example.com", "Temporal#2024")
        assertEquals(LoginResult.Destination.RESET, viewModel.liveData.value!!.get().destination)
    }

    @Test
    fun aWrongPasswordFailsAndRepeatedFailuresWarn() {
        val viewModel = login("prepaid@example.com", "wrong")
        val error = viewModel.liveData.value!!.exceptionOrNull()
        assertTrue(error is HttpAuthenticationException)
        assertFalse(authNStore.state.isSessionActive)

        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        assertEquals(context.getString(R.string.general_error_authentication), getErrorMessage(error, 2, context, 3))
        assertEquals(context.getString(R.string.general_error_authentication_warning), getErrorMessage(error, 3, context, 3))
    }
}
