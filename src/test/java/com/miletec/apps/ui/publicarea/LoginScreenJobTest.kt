package com.miletec.apps.ui.publicarea

import com.miletec.apps.domain.authn.AuthNStore
import es.joimobile.mijoimobile.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance
import testing.AppTest

/**
 * B2 login through MainActivity: the login form of a first start leads a server user through the
 * post-login root (C5: one active account, selected on load) to Home; a wrong password shows the
 * app's error and opens no session.
 */
class LoginScreenJobTest : AppTest() {

    private val authNStore get() = di.direct.instance<AuthNStore>()

    @Test
    fun aServerUserLogsInFromTheLoginScreen() {
        logIn("postpaid@example.com", "Postpaid#2024")
        waitForText(R.string.home_header_heading)
        waitForText(R.string.general_account)
        assertTrue(authNStore.state.isSessionActive)
    }

    @Test
    fun aWrongPasswordShowsTheAppsError() {
        logIn("prepaid@example.com", "Wrong#2024") // well formed, so the app sends it
        waitForText(R.string.general_error_authentication)
        assertFalse(authNStore.state.isSessionActive)
    }
}
