package com.miletec.apps.network

import androidx.test.core.app.ApplicationProvider
import app.dispatch.Dispatcher
import com.miletec.apps.App
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.authn.LoginUserAction
import com.miletec.apps.network.auth.AuthNApi
import com.miletec.apps.network.auth.NetworkLogoutRequest
import com.miletec.apps.network.auth.buildAuthorization
import com.miletec.apps.network.user.UsersApi
import com.miletec.apps.ui.exceptions.HttpAuthenticationException
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import server.ReplacementServer

/**
 * The auth flow through the app's own network layer against the replacement server: login through AuthNStore, the
 * user's accounts through UsersApi on the "ragnarok_app" client (bearer from AuthenticatorInterceptor), a refresh of
 * an expired token through TokenRefreshController, and a refresh that the server refuses.
 */
@RunWith(RobolectricTestRunner::class)
class AuthFlowTest {

    companion object {
        private lateinit var server: ReplacementServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ReplacementServer().start()
            System.setProperty(RagnarokAppHttpConfig.BASE_URL_PROPERTY, server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty(RagnarokAppHttpConfig.BASE_URL_PROPERTY)
            server.close()
        }
    }

    private val di get() = ApplicationProvider.getApplicationContext<App>().di
    private val authNStore get() = di.direct.instance<AuthNStore>()

    private fun login(user: String, password: String) {
        runBlocking { di.direct.instance<Dispatcher>().dispatch(LoginUserAction(user, password)) }
        waitFor { authNStore.state.loginTask.isTerminal }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out" }
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * Runs [block] off the main thread, which stays free for the dispatcher (it dispatches on the main looper, and the
     * Authenticator waits there for a refresh), and idles the main looper until it ends.
     */
    private fun <T> offMain(block: suspend () -> T): Result<T> {
        val result = java.util.concurrent.CompletableFuture<Result<T>>()
        Thread { result.complete(runCatching { runBlocking { block() } }) }.start()
        waitFor { result.isDone }
        return result.get()
    }

    @org.junit.Before
    fun installedApp() = testing.markAppInstalled()

    @Test
    fun loginLoadsTheAccountsAndAnExpiredTokenIsRefreshed() {
        server.accessTokenLifetimeSeconds = -60 // the first token is already expired on both sides
        login("postpaid@example.com", "Postpaid#2024")
        assertTrue(authNStore.state.loginTask.isSuccess)
        val expired = authNStore.state.tokenHolder!!
        assertTrue(expired.isExpired())

        server.accessTokenLifetimeSeconds = 3600
        val usersApi = di.direct.instance<UsersApi>()
        val accounts = offMain { usersApi.getAccounts() }.getOrThrow()

        assertEquals("MyUserId1", accounts.userId)
        assertEquals(listOf("MyAccountId1"), accounts.accounts.map { it.accountId })
        val refreshed = authNStore.state.tokenHolder!!
        assertTrue(authNStore.state.refreshTask.isSuccess)
        assertNotEquals(expired.authorizationToken, refreshed.authorizationToken)
        assertNotEquals(expired.refreshToken, refreshed.refreshToken)
    }

    @Test
    fun aWrongPasswordIsRefusedAndARefusedRefreshEndsTheSession() {
        login("prepaid@example.com", "wrong")
        assertTrue(authNStore.state.loginTask.isFailure)
        assertNull(authNStore.state.tokenHolder)

        server.accessTokenLifetimeSeconds = -60
        login("prepaid@example.com", "Prepaid#2024")
        val holder = authNStore.state.tokenHolder!!
        // Another device logs out of every session: the refresh token is spent.
        val authNApi = di.direct.instance<AuthNApi>()
        val logout = offMain {
            authNApi.logout(
                buildAuthorization("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET"),
                NetworkLogoutRequest(token = holder.refreshToken!!, scope = "all")
            )
        }.getOrThrow()
        assertTrue(logout.isSuccessful)
        server.accessTokenLifetimeSeconds = 3600

        val usersApi = di.direct.instance<UsersApi>()
        // The request is not sent once the refresh fails: it ends with the refresh's error.
        assertTrue(offMain { usersApi.getAccounts() }.exceptionOrNull() is HttpAuthenticationException)
        waitFor { authNStore.state.tokenHolder == null }
        assertTrue(!authNStore.state.isSessionActive)
    }
}
