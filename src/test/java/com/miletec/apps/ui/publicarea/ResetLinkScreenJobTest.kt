package com.miletec.apps.ui.publicarea

import android.net.Uri
import testing.AppTest
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTextInput
import es.joimobile.mijoimobile.R
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Through MainActivity, the web form of a reset link opens the new-password screen, whose password
 * the server then holds and which logs the user in (token path); an unknown link leads to Forgot password.
 */
class ResetLinkScreenJobTest : AppTest() {

    @Test
    fun aResetLinkOpensTheNewPasswordScreenWhosePasswordTheServerKeeps() {
        launch(Uri.parse("https://www.example.com/reset-password?token=ident-postpaid-1"))
        waitForTag("resetPasswordButton")
        compose.onNodeWithTag("resetPasswordPasswordTextField").performTextInput("Fresh#2025")
        compose.onNodeWithTag("resetPasswordNewPasswordTextField").performTextInput("Fresh#2025")
        clickTag("resetPasswordButton")
        waitForText(R.string.home_header_heading)
        assertEquals("Fresh#2025", server.passwordOf(POSTPAID))
    }

    @Test
    fun aResetLinkAsksForANewPasswordAndLeadsBackToLogIn() {
        launch(Uri.parse("https://www.example.com/reset-password?token=ident-postpaid-1"))
        waitForText(R.string.reset_password_token_text)
        clickTag("goToLoginButton")
        waitForTag("loginButton")
    }

    @Test
    fun anUnknownResetLinkLeadsToForgotPassword() {
        launch(Uri.parse("samplelink://samplelink/resetPasswordTokenValidation?token=no-such-token"))
        waitForText(R.string.reset_password_token_text_error)
        clickTag("resetPasswordTokenValidationErrorButton")
        waitUntil(what = "the forgot-password form") { compose.onAllNodesWithTag("forgotPasswordButton").fetchSemanticsNodes().isNotEmpty() }
    }
}
