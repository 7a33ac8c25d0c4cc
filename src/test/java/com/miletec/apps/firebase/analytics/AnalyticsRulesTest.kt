/*
 * Feeds AnalyticsStore with a recording AnalyticsTracker and checks what reaches it. By the time
 * the store is constructed, the user-type property is already set, as the first assertion expects.
 * Events and user properties handled by the store are then recorded in order. The second test
 * checks ScreenView's screenInfo mapping on its own, with no store.
 */
package com.miletec.apps.firebase.analytics

import analytics.NextMinOsVersionDisclaimerAnalyticsImpressionEvent
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.analytics.ClientType
import app.analytics.InvoicesScreen
import app.analytics.OtpScreen
import app.analytics.ProfileScreen
import app.analytics.Property
import app.analytics.PropertyKey
import app.analytics.ScreenClass
import app.analytics.ScreenView
import app.analytics.WidgetInstancesProperty
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Tracked events and user properties reach the tracker, the user type is set from the stored
 * login, and each screen view carries its class (or none for the screens logged by name only).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnalyticsRulesTest {

    /**
     * Records logged events and set properties. Every other call does nothing, and getClientType
     * answers NEW_CLIENT for any user id.
     */
    private class Tracker : AnalyticsTracker {
        val events = mutableListOf<AnalyticsEvent>()
        val properties = mutableListOf<Property>()
        override fun logEvent(event: AnalyticsEvent) { events += event }
        override fun setTracking(enabled: Boolean) = Unit
        override fun setUserProperty(userProperty: Property) { properties += userProperty }
        override fun clearUserProperty(userPropertyType: PropertyKey) = Unit
        override fun getClientType(userId: String): ClientType = ClientType.NEW_CLIENT
        override fun logPermissions() = Unit
        /**
         * The username is an email address. The first test expects USER_TYPE to read "email" as
         * soon as the store exists.
         */
        override val username: String? = "user@example.com"
    }

    @Test
    fun eventsAndPropertiesReachTheTracker() {
        val tracker = Tracker()
        val store = AnalyticsStore(tracker)
        // single fails if USER_TYPE was set zero times or more than once.
        assertEquals("email", tracker.properties.single { it.name == PropertyKey.USER_TYPE }.value)

        val event = NextMinOsVersionDisclaimerAnalyticsImpressionEvent("8.0")
        store.trackEvent(TrackEventAction(event))
        store.trackUserProperty(TrackUserPropertyAction(WidgetInstancesProperty(2)))

        assertEquals(listOf<AnalyticsEvent>(event), tracker.events)
        // eventName is read from the event object itself, not from what the tracker recorded.
        assertEquals("impression", event.eventName)
        // WidgetInstancesProperty(2) is the last property set, and its value is the count as a
        // string.
        assertEquals("2", tracker.properties.last().value)
    }

    @Test
    fun screenViewsCarryTheirClass() {
        assertEquals(ScreenClass.INVOICES, ScreenView(InvoicesScreen.INVOICES).screenInfo!!.screenClass)
        assertEquals(ScreenClass.OTP, ScreenView(OtpScreen("Netflix")).screenInfo!!.screenClass)
        // ProfileScreen.ACCOUNT yields no screenInfo at all, so the whole screenInfo is null
        // rather than holding a null class.
        assertNull(ScreenView(ProfileScreen.ACCOUNT).screenInfo)
    }
}
