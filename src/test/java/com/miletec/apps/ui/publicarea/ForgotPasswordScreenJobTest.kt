package com.miletec.apps.ui.publicarea

import androidx.compose.ui.test.hasTestTag
import testing.AppTest
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTextInput
import com.miletec.apps.domain.userpreferences.MarkTosAcceptedAction
import es.joimobile.mijoimobile.R
import org.junit.Assert.assertFalse
import org.junit.Test

/**
 * Through MainActivity: forgot password from Login, its success screen back to Login with the
 * login filled in, register for a login the operator doesn't know.
 */
class ForgotPasswordScreenJobTest : AppTest() {

    private fun openLogin() {
        dispatch(MarkTosAcceptedAction(true)) // as Welcome records it
        launch()
        waitForText(R.string.login_user_label)
    }

    private fun requestReset(login: String) {
        openLogin()
        settle()
        // Neither Login nor this form shows an error under a field nobody has touched.
        assertFalse(hasTextNode(context.getString(R.string.general_form_error_required_field)))
        clickTag("loginResetPasswordText")
        waitForText(R.string.reset_password_text)
        settle()
        assertFalse(hasTextNode(context.getString(R.string.general_form_error_required_field)))
        compose.onNodeWithTag("forgotPasswordUsernameTextField").performTextInput(login)
        clickTag("forgotPasswordButton")
    }

    @Test
    fun aKnownLoginGetsTheResetLinkAndTheSuccessScreenLeadsToLoginPrefilled() {
        requestReset("prepaid@example.com")
        waitForText(R.string.forgot_password_success_title)
        // The form, whose back link has the same tag, fades out first.
        waitUntil(what = "the form gone") { compose.onAllNodesWithTag("goToLoginButton").fetchSemanticsNodes().size == 1 }
        clickTag("goToLoginButton")
        waitUntil(what = "Login with the login filled in") {
            compose.onAllNodes(hasTestTag("loginUsernameTextField") and hasText("prepaid@example.com"))
                .fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun anUnknownLoginIsSentToRegisterWhichLeadsBackToLogin() {
        requestReset("nobody@example.com")
        waitForText(R.string.create_account_new_user_title)
        clickTag("registerGoToLoginLink")
        waitForText(R.string.login_user_label)
    }
}
