package com.miletec.apps.ui.publicarea

import androidx.compose.ui.test.onAllNodesWithTag
import testing.AppTest
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTextInput
import es.joimobile.mijoimobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/**
 * Through MainActivity, after a login with a temporary password the new-password screen saves
 * the new one and the user reaches Home.
 */
class ResetPasswordJobTest : AppTest() {

    private fun setNewPassword(password: String) {
        waitUntil(what = "the new-password form") { compose.onAllNodesWithTag("resetPasswordButton").fetchSemanticsNodes().isNotEmpty() }
        settle()
        // No error under the fields before anything is typed.
        assertFalse(hasTextNode(context.getString(R.string.general_form_error_required_field)))
        compose.onNodeWithTag("resetPasswordPasswordTextField").performTextInput(password)
        compose.onNodeWithTag("resetPasswordNewPasswordTextField").performTextInput(password)
        clickTag("resetPasswordButton")
        waitForText(R.string.home_header_heading)
    }

    @Test
    fun aTemporaryPasswordIsReplacedOnTheNewPasswordScreen() {
        logIn("mixed@example.com", "Temporal#2024")
        setNewPassword("Renewed#2025")
        assertEquals("Renewed#2025", server.passwordOf("mixed@example.com"))
    }
}
