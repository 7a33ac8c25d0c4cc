/*
 * Builds a small Kodein graph for each test from the app's network module and
 * TokenRefreshDIModule, with a fresh ReplacementServer per test. The login helper calls AuthNApi
 * directly to get a TokenHolder, which refresh() then hands to the real TokenRefreshController.
 * refresh() collects the TokenRefreshedAction that comes back through a dispatcher subscription
 * registered in setUp. The refresh ends asynchronously, so refresh() polls the recorded list while
 * idling the main looper. The tests check that a refresh rotates both tokens, that a spent refresh
 * token is refused, and that the login endpoint refuses a wrong client, password or user with the
 * app's error codes.
 */
package com.miletec.apps.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.authn.GrantType
import app.dispatch.Dispatcher
import app.error.ExceptionMapper
import com.miletec.apps.domain.authn.TokenRefreshedAction
import com.miletec.apps.network.auth.AuthNApi
import com.miletec.apps.network.auth.TokenHolder
import com.miletec.apps.network.auth.TokenRefreshController
import com.miletec.apps.network.auth.TokenRefreshDIModule
import com.miletec.apps.network.auth.buildAuthorization
import com.miletec.apps.network.converters.AppResponseConvertErrorListener
import com.miletec.apps.network.interceptors.FrontSourceHeaderInterceptor
import com.miletec.apps.network.interceptors.models.TypedInterceptor
import com.miletec.apps.network.interceptors.models.TypedInterceptorContextType
import com.miletec.apps.ui.exceptions.HttpAuthenticationException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindSet
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.singleton
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import server.ReplacementServer
import java.lang.reflect.Type

/**
 * The token endpoints through the app's network module ("authn" client and Retrofit at RagnarokAppHttpConfig's
 * address, the app's Moshi converter) and the real TokenRefreshController, against the replacement server: a login
 * with the client credentials, a refresh that hands out new tokens, and a spent refresh token that is refused.
 */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {

    private lateinit var server: ReplacementServer
    private lateinit var di: DI
    /**
     * Filled by the dispatcher subscription set up in setUp. refresh() waits for it to grow by
     * one.
     */
    private val refreshed = mutableListOf<TokenRefreshedAction>()

    @Before
    fun setUp() {
        // A new server for each test keeps a refresh token spent in one test from affecting
        // another.
        server = ReplacementServer().start()
        System.setProperty(RagnarokAppHttpConfig.BASE_URL_PROPERTY, server.baseUrl)
        // Binds only what the network and token-refresh modules draw on. There is no app-wide
        // graph and no stores.
        di = DI {
            bind<Context>() with singleton { ApplicationProvider.getApplicationContext<Context>() }
            bind<Dispatcher>() with singleton { Dispatcher(false) }
            bind<ExceptionMapper>() with singleton { ExceptionMapper(instance()) }
            // Declares the "not_auth" interceptor set and adds no members to it here.
            bindSet<TypedInterceptor>(tag = "not_auth")
            // Adds FrontSourceHeaderInterceptor with the value "app" as an application-level
            // interceptor.
            bind<TypedInterceptor>(tag = "front_header_source_app") with singleton {
                TypedInterceptor(TypedInterceptorContextType.APPLICATION, FrontSourceHeaderInterceptor("app"), 10)
            }
            import(RagnarokNetworkDIModule.create())
            // Conversion errors are reported to Crashlytics in the app; here they only fail the call.
            bind<AppResponseConvertErrorListener>(overrides = true) with singleton {
                object : AppResponseConvertErrorListener {
                    override fun onConvertError(type: Type, exception: Exception) = Unit
                }
            }
            import(TokenRefreshDIModule.create())
            // The login helper and the credentials test call the token endpoints through this
            // AuthNApi, built on the "authn" Retrofit from the network module.
            bind<AuthNApi>() with singleton { instance<Retrofit>(tag = "authn").create(AuthNApi::class.java) }
        }
        val dispatcher = di.direct.instance<Dispatcher>()
        // Registers TokenRefreshedAction under its own class so that the subscriber added next
        // receives it.
        dispatcher.handlerTypes = mapOf(TokenRefreshedAction::class to listOf(TokenRefreshedAction::class))
        // Appends each dispatched TokenRefreshedAction to refreshed.
        dispatcher.subscribe(TokenRefreshedAction::class, 0) { refreshed += it }
    }

    @After
    fun tearDown() {
        System.clearProperty(RagnarokAppHttpConfig.BASE_URL_PROPERTY)
        // The property is cleared before the server closes, and the next test's setUp sets its own
        // server's address.
        server.close()
    }

    /**
     * runBlocking returns the block's last value, which is the holder built from the successful
     * response.
     */
    private fun login(): TokenHolder = runBlocking {
        val response = di.direct.instance<AuthNApi>().login(
            buildAuthorization("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET"),
            GrantType.PASSWORD.value,
            "postpaid@example.com",
            "Postpaid#2024"
        )
        // A refused login stops the test here, before TokenHolder.from reads the response.
        assertTrue(response.isSuccessful)
        TokenHolder.from(response)
    }

    private fun refresh(holder: TokenHolder): TokenRefreshedAction {
        // Taking the count before the call lets the loop notice only the action this call caused,
        // even when earlier ones are already recorded.
        val before = refreshed.size
        di.direct.instance<TokenRefreshController>().refreshToken(holder)
        val end = System.currentTimeMillis() + 10_000
        while (refreshed.size == before) {
            // The limit is 10 s, and the message names what never arrived.
            check(System.currentTimeMillis() < end) { "No TokenRefreshedAction" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // Returns the newest action, which is the one dispatched after this call.
        return refreshed.last()
    }

    @Test
    fun aRefreshHandsOutNewTokensAndASpentRefreshTokenIsRefused() {
        val holder = login()
        assertEquals("Bearer", holder.tokenType)
        // No lifetime is set on the server in this test, and the holder reports 3600 seconds.
        assertEquals(3600L, holder.authExpiresInSeconds)

        val first = refresh(holder)
        assertTrue(first.refreshTask.isSuccess)
        val renewed = first.tokenHolder!!
        // A refresh replaces both tokens, so a caller has to keep the returned holder and drop the
        // old one.
        assertNotEquals(holder.authorizationToken, renewed.authorizationToken)
        assertNotEquals(holder.refreshToken, renewed.refreshToken)

        // The old refresh token was spent by the first refresh: the server answers 401, mapped for AuthNStore to
        // end the session, and the old holder goes back with the failure.
        val second = refresh(holder)
        assertTrue(second.refreshTask.isFailure)
        assertTrue(second.refreshTask.exceptionOrNull() is HttpAuthenticationException)
        // The failure carries back the very holder that was passed in, not null or a new holder.
        assertEquals(holder, second.tokenHolder)
    }

    @Test
    fun wrongCredentialsAreRefusedWithTheAppsErrorBody() = runBlocking {
        val api = di.direct.instance<AuthNApi>()
        // A valid user with the wrong client credentials still gets 401.
        val wrongClient = api.login(buildAuthorization("other", "client"), GrantType.PASSWORD.value, "postpaid@example.com", "Postpaid#2024")
        assertEquals(401, wrongClient.code())
        val wrongPassword = api.login(buildAuthorization("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET"), GrantType.PASSWORD.value, "postpaid@example.com", "nope")
        assertEquals(401, wrongPassword.code())
        // errorBody can be read only once. Its text is checked for the app's authentication error
        // code.
        assertTrue(wrongPassword.errorBody()!!.string().contains("\"code\":\"RGKAUTHENTICATION\""))
        val unknownUser = api.login(buildAuthorization("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET"), GrantType.PASSWORD.value, "nobody@example.com", "x")
        // An unknown user gets a different error code from a wrong password. The status code is
        // not checked here.
        assertTrue(unknownUser.errorBody()!!.string().contains("RGKACCOUNTDOESNOTEXIST"))
    }
}
