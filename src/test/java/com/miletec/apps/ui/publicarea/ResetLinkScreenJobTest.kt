package com.miletec.apps.ui.publicarea

import android.net.Uri
import testing.AppTest
import androidx.compose.ui.test.onAllNodesWithTag
import es.joimobile.mijoimobile.R
import org.junit.Test

/** Through MainActivity, B7: an unknown reset link leads to Forgot password. */
class ResetLinkScreenJobTest : AppTest() {

    @Test
    fun anUnknownResetLinkLeadsToForgotPassword() {
        launch(Uri.parse("samplelink://samplelink/resetPasswordTokenValidation?token=no-such-token"))
        waitForText(R.string.reset_password_token_text_error)
        clickTag("resetPasswordTokenValidationErrorButton")
        waitUntil(what = "the forgot-password form") { compose.onAllNodesWithTag("forgotPasswordButton").fetchSemanticsNodes().isNotEmpty() }
    }
}
