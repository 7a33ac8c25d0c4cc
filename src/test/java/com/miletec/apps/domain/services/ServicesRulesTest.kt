/*
 * A fake ServicesApi records every toggle it receives and answers with a configurable HTTP status.
 * ServicesStore is wired by declaring each action class as its own handler type and subscribing
 * one store method per action at priority 100. Each test loads product P1, dispatches toggles, and
 * then polls the store's state while idling the main looper, because effects finish asynchronously
 * after dispatch returns. Expectations are checked both on the store's service status and on the
 * fake's record of what was sent.
 */
package com.miletec.apps.domain.services

import app.dispatch.Dispatcher
import app.error.ExceptionMapper
import app.services.ServiceStatus
import app.services.ServiceType
import app.services.ServicesEffects
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.network.services.NetworkOtpActivationBody
import com.miletec.apps.network.services.NetworkOtpResponse
import com.miletec.apps.network.services.NetworkService
import com.miletec.apps.network.services.NetworkServiceEditRule
import com.miletec.apps.network.services.NetworkServiceId
import com.miletec.apps.network.services.NetworkServiceStatus
import com.miletec.apps.network.services.NetworkServices
import com.miletec.apps.network.services.NetworkServicesActivation
import com.miletec.apps.network.services.PukCode
import com.miletec.apps.network.services.ServicesApi
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import retrofit2.Response

/**
 * The toggle rules of the services job, through ServicesStore and ServicesEffects with the store's handlers wired to
 * a dispatcher as the generated wiring does: a settled service is sent its opposite status and settles there, a
 * refused change leaves it marked as failed, and a locked service or one already changing is never sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServicesRulesTest {

    /**
     * Returns the same three services for any subscription or product: ROAMING enabled and
     * editable, SIM locked with no edit rule, and INTERNET already changing to enabled.
     */
    private class FakeServicesApi(var toggleStatus: Int) : ServicesApi {
        val sent = mutableListOf<Pair<NetworkServiceId, NetworkServiceStatus>>()
        override suspend fun getServices(subscriptionId: String, productId: String) = NetworkServices(
            listOf(
                NetworkService(NetworkServiceId.ROAMING, NetworkServiceStatus.ENABLED, NetworkServiceEditRule.ENABLE_DISABLE),
                NetworkService(NetworkServiceId.SIM, NetworkServiceStatus.LOCKED, NetworkServiceEditRule.NONE),
                NetworkService(NetworkServiceId.INTERNET, NetworkServiceStatus.CHANGING_TO_ENABLED, NetworkServiceEditRule.ENABLE_DISABLE),
            )
        )
        override suspend fun toggleService(subscriptionId: String, productId: String, serviceId: NetworkServiceId, body: NetworkServicesActivation): Response<Unit> {
            // The call is recorded before the response is chosen, so refused toggles appear in
            // sent as well.
            sent += serviceId to body.status
            // Any 2xx status is a success; anything else becomes an error response with a "{}"
            // body.
            return if (toggleStatus in 200..299) Response.success(Unit) else Response.error(toggleStatus, "{}".toResponseBody(null))
        }
        override suspend fun getOtpActivationResult(userId: String, userLogin: String, subscriptionId: String, body: NetworkOtpActivationBody) =
            NetworkOtpResponse("https://example.com/netflix")
        override suspend fun getPukCode(subscriptionId: String, productId: String) = PukCode("12345678")
    }

    /**
     * 204 lies in 200..299, so toggles succeed unless a test changes toggleStatus.
     */
    private val api = FakeServicesApi(204)
    private val dispatcher = Dispatcher()
    private val store = ServicesStore(ServicesEffects(dispatcher, ExceptionMapper(Moshi.Builder().build()), api))

    init {
        // Each listed action class is mapped to a list holding only itself.
        dispatcher.handlerTypes = listOf(
            LoadServicesAction::class, ServicesLoadedAction::class, ToggleServicesAction::class,
            ToggleServicesOngoingAction::class, ToggleServicesCompletedAction::class, TrackEventAction::class,
        ).associateWith { listOf(it) }
        dispatcher.subscribe(LoadServicesAction::class, 100) { store.loadServices(it) }
        dispatcher.subscribe(ServicesLoadedAction::class, 100) { store.servicesLoaded(it) }
        dispatcher.subscribe(ToggleServicesAction::class, 100) { store.toggleServices(it) }
        dispatcher.subscribe(ToggleServicesOngoingAction::class, 100) { store.toggleServiceOngoing(it) }
        dispatcher.subscribe(ToggleServicesCompletedAction::class, 100) { store.toggleServicesCompleted(it) }
    }

    /**
     * dispatch returns once the action has been handed to its subscribers; the effects may still
     * be running, which is why tests follow it with waitFor.
     */
    private fun dispatch(action: Any) = runBlocking { dispatcher.dispatch(action) }

    /**
     * Polls every 10 ms and idles the main looper on each pass so that posted work can run. After
     * 5,000 ms check throws IllegalStateException("Timed out").
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    /**
     * Null when P1 has not been loaded or holds no service of that type.
     */
    private fun status(type: ServiceType) = store.state.services["P1"]?.getService(type)?.status

    private fun load() {
        dispatch(LoadServicesAction("S1", "P1"))
        // Terminal covers both success and failure, so a failed load also ends the wait.
        waitFor { store.state.servicesTasks["P1"]?.isTerminal == true }
    }

    @Test
    fun anEnabledServiceIsSentDisabledAndSettlesThere() {
        load()
        dispatch(ToggleServicesAction("S1", "P1", ServiceType.ROAMING))
        waitFor { status(ServiceType.ROAMING) == ServiceStatus.DISABLED }
        // Exactly one call is expected, carrying the opposite of ENABLED.
        assertEquals(listOf(NetworkServiceId.ROAMING to NetworkServiceStatus.DISABLED), api.sent)
    }

    @Test
    fun aLineKeepsItsServicesWhileAnotherLineLoadsItsOwn() {
        load()
        // The fake gives P2 the same three services, so only the store's per-product keying keeps
        // P1's state separate.
        dispatch(LoadServicesAction("S2", "P2"))
        waitFor { store.state.servicesTasks["P2"]?.isTerminal == true }
        dispatch(ToggleServicesAction("S1", "P1", ServiceType.ROAMING))
        waitFor { status(ServiceType.ROAMING) == ServiceStatus.DISABLED }
    }

    @Test
    fun aRefusedChangeIsMarkedFailedToDisable() {
        // The status is set before loading; 409 lies outside 200..299, so the toggle is refused.
        api.toggleStatus = 409
        load()
        dispatch(ToggleServicesAction("S1", "P1", ServiceType.ROAMING))
        waitFor { status(ServiceType.ROAMING) == ServiceStatus.FAILED_TO_DISABLE }
        // The service stays on and can be switched again.
        assertTrue(status(ServiceType.ROAMING)!!.isEnabled())
        assertTrue(status(ServiceType.ROAMING)!!.isToggleable)
    }

    @Test
    fun aLockedServiceOrOneAlreadyChangingIsNotSent() {
        load()
        dispatch(ToggleServicesAction("S1", "P1", ServiceType.SIM))
        dispatch(ToggleServicesAction("S1", "P1", ServiceType.INTERNET))
        // Nothing should change here, so there is no state to wait for; about 20 looper passes of
        // 10 ms give any wrongly started toggle time to reach the fake.
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assertTrue(api.sent.isEmpty())
        assertEquals(ServiceStatus.LOCKED, status(ServiceType.SIM))
        assertEquals(ServiceStatus.CHANGING_TO_ENABLED, status(ServiceType.INTERNET))
    }
}
