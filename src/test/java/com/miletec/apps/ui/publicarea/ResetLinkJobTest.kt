package com.miletec.apps.ui.publicarea

import com.miletec.apps.ui.publicarea.resetpassword.ResetPasswordTokenValidationViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.instance

/** B7 reset-password link: a known token gives its user's login, an unknown one fails. */
class ResetLinkJobTest : PublicAreaTest() {

    private fun validate(token: String) = ResetPasswordTokenValidationViewModel(dispatcher, di.instance()).apply {
        setup(token)
        waitFor { liveData.value?.isTerminal == true }
    }

    @Test
    fun aKnownTokenGivesItsLoginAndAnUnknownOneFails() {
        assertEquals("postpaid@example.com", validate("ident-postpaid-1").liveData.value!!.get().username)
        assertTrue(validate("no-such-token").liveData.value!!.isFailure)
    }
}
