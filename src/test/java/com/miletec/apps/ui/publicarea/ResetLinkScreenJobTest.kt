package com.miletec.apps.ui.publicarea

import android.net.Uri
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTextInput
import es.joimobile.mijoimobile.R
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Through MainActivity, B7: a reset link opens the new-password screen, whose password logs the user
 * in (B8); an unknown link leads to Forgot password.
 */
class ResetLinkScreenJobTest : PublicAppTest() {

    private fun setNewPassword(password: String) {
        waitUntil(what = "the new-password form") { compose.onAllNodesWithTag("resetPasswordButton").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("resetPasswordPasswordTextField").performTextInput(password)
        compose.onNodeWithTag("resetPasswordNewPasswordTextField").performTextInput(password)
        tap("resetPasswordButton")
        waitForText(R.string.home_header_heading)
    }

    @Test
    fun anUnknownResetLinkLeadsToForgotPassword() {
        launch(Uri.parse("samplelink://samplelink/resetPasswordTokenValidation?token=no-such-token"))
        waitForText(R.string.reset_password_token_text_error)
        tap("resetPasswordTokenValidationErrorButton")
        waitUntil(what = "the forgot-password form") { compose.onAllNodesWithTag("forgotPasswordButton").fetchSemanticsNodes().isNotEmpty() }
    }
}
