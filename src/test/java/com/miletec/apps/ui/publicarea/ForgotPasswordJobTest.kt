package com.miletec.apps.ui.publicarea

import com.miletec.apps.ui.publicarea.forgotpassword.ForgotPasswordUserLoginException
import com.miletec.apps.ui.publicarea.forgotpassword.ForgotPasswordViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.instance

/** B4 forgot password: a known login gets its reset link, an unknown one is sent to register. */
class ForgotPasswordJobTest : PublicAreaTest() {

    private fun resetPassword(login: String): ForgotPasswordViewModel {
        val viewModel = ForgotPasswordViewModel(di.instance(), dispatcher)
        viewModel.resetPassword(login)
        waitFor { viewModel.liveData.value?.isTerminal == true }
        return viewModel
    }

    @Test
    fun aKnownLoginGetsTheResetAndAnUnknownOneIsSentToRegister() {
        val sent = resetPassword("prepaid@example.com")
        assertEquals("prepaid@example.com", sent.liveData.value!!.get().userLogin)

        val unknown = resetPassword("nobody@example.com")
        assertTrue(unknown.liveData.value!!.exceptionOrNull() is ForgotPasswordUserLoginException)
    }
}
