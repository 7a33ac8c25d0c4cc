package com.miletec.apps.ui.publicarea

import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.authn.LoginUserAction
import es.joimobile.mijoimobile.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance
import testing.AppTest

/**
 * Login through MainActivity: the login form of a first start leads a server user (by its login or
 * one of its lines' numbers) through the post-login root (one active account, selected on load) to
 * Home; a wrong password shows the app's error and opens no session; the third in a row, which the
 * server answers by locking the account, opens the app's too-many-attempts dialog.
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
    fun aServerUserLogsInWithItsLinesNumber() {
        logIn("611111111", "Postpaid#2024") // the postpaid user's mobile line, which the form accepts
        waitForText(R.string.home_header_heading)
        assertTrue(authNStore.state.isSessionActive)
    }

    @Test
    fun aWrongPasswordShowsTheAppsError() {
        logIn("prepaid@example.com", "Wrong#2024") // well formed, so the app sends it
        waitForText(R.string.general_error_authentication)
        assertFalse(authNStore.state.isSessionActive)
    }

    @Test
    fun theThirdWrongPasswordInARowOpensTheAccountLockedDialog() {
        // Two wrong passwords before the start, the third on the form: the form's dialog opens when its
        // login turns into a failure, which a screen that had just failed would not see again.
        repeat(2) {
            val before = authNStore.state.loginTask
            dispatch(LoginUserAction("fullprepaid@example.com", "Wrong#2024"))
            waitUntil(what = "failed attempt ${it + 1}") { authNStore.state.loginTask.let { task -> task !== before && task.isFailure } }
        }
        logIn("fullprepaid@example.com", "Wrong#2024")
        waitForText(R.string.login_account_locked_dialog_title)
        waitForText(R.string.general_error_authentication_account_locked)
        assertFalse(authNStore.state.isSessionActive)
    }
}
