package com.miletec.apps.domain.services

import app.services.ServiceStatus
import app.services.ServiceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.kodein.di.direct
import testing.AppTest
import org.kodein.di.instance
import org.robolectric.shadows.ShadowLooper

/**
 * F1/F3: the line services and the PUK load through ServicesStore → ServicesEffects → ServicesApi from the
 * replacement server, and a service toggles there; then the rules the toggle rests on (a refused change leaves the
 * service marked as failed, a locked service is never sent).
 */
class ServicesJobTest : AppTest() {

    companion object {
        private const val SUBSCRIPTION = "MyMobileSubscriptionId1"
        private const val PRODUCT = "MyMobileProductId1"
    }

    private val store get() = di.direct.instance<ServicesStore>()

    private fun status(type: ServiceType) = store.state.services[PRODUCT]?.getService(type)?.status

    @Before
    fun loginAndLoad() {
        logInThroughTheStore("postpaid@example.com", "Postpaid#2024")
        dispatch(LoadServicesAction(SUBSCRIPTION, PRODUCT))
        waitUntil { store.state.servicesTasks[PRODUCT]?.isTerminal == true }
    }

    @Test
    fun servicesAndPukLoadAndAServiceToggles() {
        assertTrue(store.state.servicesTasks[PRODUCT]!!.isSuccess)
        assertEquals(ServiceStatus.ENABLED, status(ServiceType.ROAMING))

        dispatch(LoadPukAction(SUBSCRIPTION, PRODUCT))
        waitUntil { store.state.pukTasks[PRODUCT]?.isTerminal == true }
        assertEquals("12345678", store.state.pukServices[PRODUCT]!!.getService(ServiceType.PUK)!!.pukCode!!.puk)

        dispatch(ToggleServicesAction(SUBSCRIPTION, PRODUCT, ServiceType.ROAMING))
        waitUntil { status(ServiceType.ROAMING) == ServiceStatus.DISABLED }

        // The server keeps the change: a fresh load reads it back.
        dispatch(LoadServicesAction(SUBSCRIPTION, PRODUCT))
        waitUntil { store.state.servicesTasks[PRODUCT]?.isTerminal == true && status(ServiceType.ROAMING) != null }
        assertEquals(ServiceStatus.DISABLED, status(ServiceType.ROAMING))
    }

    @Test
    fun aRefusedChangeIsMarkedFailedAndALockedServiceIsNotSent() {
        // Premium SMS may only be disabled: switching it off works, switching it back on is refused.
        dispatch(ToggleServicesAction(SUBSCRIPTION, PRODUCT, ServiceType.PREMIUM_SMS))
        waitUntil { status(ServiceType.PREMIUM_SMS) == ServiceStatus.DISABLED }
        dispatch(ToggleServicesAction(SUBSCRIPTION, PRODUCT, ServiceType.PREMIUM_SMS))
        waitUntil { status(ServiceType.PREMIUM_SMS) == ServiceStatus.FAILED_TO_ENABLE }
        assertTrue(status(ServiceType.PREMIUM_SMS)!!.isToggleable)

        dispatch(ToggleServicesAction(SUBSCRIPTION, PRODUCT, ServiceType.SIM))
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertEquals(ServiceStatus.LOCKED, status(ServiceType.SIM))
    }
}
