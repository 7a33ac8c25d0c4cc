package com.miletec.apps.ui.publicarea

import analytics.LogoutReason
import testing.AppTest
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.authn.ForceLogoutCredentialsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.network.auth.AuthNApi
import com.miletec.apps.network.auth.NetworkLogoutRequest
import com.miletec.apps.network.auth.buildAuthorization
import es.joimobile.mijoimobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlinx.coroutines.runBlocking
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Session jobs through MainActivity: a kept session opens Home, its expired token refreshed;
 * logout from Account, a forced logout and a refresh the server refuses return to Login with
 * the session wiped; the post-login root sends a user whose only account is being activated to
 * the pending-account screen and one with two accounts to Select account.
 */
class SessionJobsTest : AppTest() {

    private val authNStore get() = di.direct.instance<AuthNStore>()
    private val userStore get() = di.direct.instance<UserStore>()

    /** Login is shown and no session is left, in memory or in the preferences a next start reads. */
    private fun assertLoggedOut() {
        waitForText(R.string.login_user_label)
        // The stores and the preferences are wiped by handlers of their own, each in its turn.
        waitUntil(what = "the wiped session") {
            authNStore.state.tokenHolder == null && userStore.state.userId == null &&
                !AuthNStore(di.direct.instance(), di.direct.instance()).state.isSessionActive
        }
    }

    @Test
    fun aKeptSessionWithAnExpiredTokenIsRefreshedAndOpensHome() {
        server.accessTokenLifetimeSeconds = -60
        logInThroughTheStore("postpaid@example.com", "Postpaid#2024")
        server.accessTokenLifetimeSeconds = 3600
        val expired = authNStore.state.tokenHolder!!
        // What the next start reads: the session kept in the preferences.
        assertEquals(expired.refreshToken, AuthNStore(di.direct.instance(), di.direct.instance()).state.tokenHolder!!.refreshToken)
        launch()
        waitForText(R.string.home_header_heading)
        assertNotEquals(expired.authorizationToken, authNStore.state.tokenHolder!!.authorizationToken)
    }

    @Test
    fun logoutFromAccountReturnsToLoginWithTheSessionWiped() {
        logIn("postpaid@example.com", "Postpaid#2024")
        waitForText(R.string.home_header_heading)
        click(context.getString(R.string.general_account))
        clickTag("accountLogoutButton")
        click(context.getString(R.string.logout_warning_current_device_button).uppercase()) // the dialog shows its buttons in capitals
        assertLoggedOut()
    }

    @Test
    fun aForcedLogoutReturnsToLoginWithTheSessionWiped() {
        logIn("prepaid@example.com", "Prepaid#2024")
        waitForText(R.string.home_header_heading)
        dispatch(ForceLogoutCredentialsAction(LogoutReason.ERROR))
        assertLoggedOut()
    }

    @Test
    fun aKeptSessionWhoseRefreshIsRefusedReturnsToLoginWithTheSessionWiped() {
        server.accessTokenLifetimeSeconds = -60
        logInThroughTheStore("fullprepaid@example.com", "Fullprepaid#2024")
        server.accessTokenLifetimeSeconds = 3600
        // The user logs out of every device elsewhere: the kept refresh token is spent.
        val logout = runBlocking {
            di.direct.instance<AuthNApi>().logout(
                buildAuthorization("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET"),
                NetworkLogoutRequest(token = authNStore.state.tokenHolder!!.refreshToken!!, scope = "all")
            )
        }
        assertTrue(logout.isSuccessful)
        launch()
        assertLoggedOut()
    }

    @Test
    fun aUserWhoseAccountIsBeingActivatedSeesThePendingScreenAndCanLogOut() {
        logIn("pending@example.com", "Pending#2024")
        waitForText(R.string.onboarding_welcome_text)
        click(context.getString(R.string.onboarding_welcome_logout_link))
        assertLoggedOut()
    }

    @Test
    fun aUserWithTwoAccountsChoosesOneAndReachesHome() {
        logIn("multi@example.com", "Multi#2024")
        waitForText(R.string.contracts_heading)
        click("MyPrepaidProductId1")
        waitForText(R.string.home_header_heading)
        assertEquals("MyAccountId2", userStore.state.selectedAccountId)
    }
}
