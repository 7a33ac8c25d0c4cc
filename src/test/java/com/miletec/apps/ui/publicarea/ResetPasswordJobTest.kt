package com.miletec.apps.ui.publicarea

import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.ui.publicarea.login.LoginResult
import com.miletec.apps.ui.publicarea.login.LoginViewModel
import com.miletec.apps.ui.publicarea.resetpassword.ResetPasswordViewModel
import com.miletec.apps.ui.ralsarex.changepassword.PasswordMustChangeException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.instance

/** B8 new password after a login with a temporary one: the password changes and the user is logged in again. */
class ResetPasswordJobTest : PublicAreaTest() {

    @Test
    fun aTemporaryPasswordIsReplacedAndTheUserLoggedInAgain() {
        val authNStore = di.instance<AuthNStore>()
        val login = LoginViewModel(authNStore, di.instance(), dispatcher, di.instance())
        login.loginWithUsernameAndPassword("mixed@example.com", "Temporal#2024")
        waitFor { login.liveData.value?.isTerminal == true }
        assertEquals(LoginResult.Destination.RESET, login.liveData.value!!.get().destination)

        val viewModel = ResetPasswordViewModel(dispatcher, di.instance(), authNStore)
        viewModel.setup()
        viewModel.changePassword("mixed@example.com", null, "Temporal#2024", "Temporal#2024", "Temporal#2024")
        waitFor { viewModel.liveData.value != null }
        assertTrue(viewModel.liveData.value!!.exceptionOrNull() is PasswordMustChangeException)

        viewModel.changePassword("mixed@example.com", null, "Temporal#2024", "Fresh#2025", "Fresh#2025")
        waitFor { viewModel.liveData.value?.isSuccess == true }
        assertEquals("Fresh#2025", server.passwordOf("mixed@example.com"))
        assertTrue(authNStore.state.isSessionActive)
    }
}
