package com.miletec.apps.ui.ralsarex.services

import es.joimobile.mijoimobile.R
import org.junit.Assert.assertEquals
import org.junit.Test
import testing.AppTest

/**
 * The postpaid line's services, opened with the app's link, show the server's statuses; roaming, opened
 * from that list, switches off on the server and the change is confirmed; the PUK shows the server's code.
 * The high-cost group lists premium SMS and opens its detail. Then the rule a refused change rests on.
 */
class ServicesJobsTest : AppTest() {

    companion object {
        private const val SUBSCRIPTION = "MyMobileSubscriptionId1"
        private const val PRODUCT = "MyMobileProductId1"
        private val LINE = arrayOf("subscriptionId" to SUBSCRIPTION, "productId" to PRODUCT)
    }

    @Test
    fun roamingOpenedFromTheServicesListSwitchesOffOnTheServer() {
        openLink(POSTPAID, POSTPAID_PASSWORD, "products/services", *LINE)
        waitForText(R.string.line_settings_roaming_on)
        click(R.string.line_settings_roaming)
        waitForText(R.string.line_settings_roaming_description)
        clickTag("serviceToggleSwitch")
        waitForText(R.string.line_settings_change_ok)
        waitForText(R.string.line_settings_roaming_off)
        assertEquals("DISABLED", server.serviceStatus(SUBSCRIPTION, PRODUCT, "ROAMING"))
    }

    @Test
    fun thePukShowsTheServersCode() {
        openLink(POSTPAID, POSTPAID_PASSWORD, "products/service_detail", *LINE, "service" to "PUK")
        clickTag("servicePukButton")
        waitForText(server.pukOf(SUBSCRIPTION, PRODUCT)!!)
    }

    @Test
    fun theHighCostGroupListsPremiumSmsAndOpensIt() {
        openLink(POSTPAID, POSTPAID_PASSWORD, "products/services_sublist", *LINE, "serviceGroupType" to "HIGH_COST")
        click(R.string.line_settings_premium_sms_lock)
        waitForText(R.string.line_settings_premium_sms_lock_description)
    }

    @Test
    fun aChangeTheServerRefusesIsReportedAndNotKept() {
        // Premium SMS may only be disabled: switching it off is kept, switching it back on is refused.
        openLink(POSTPAID, POSTPAID_PASSWORD, "products/service_detail", *LINE, "service" to "PREMIUM_SMS")
        waitForText(R.string.line_settings_premium_sms_lock_description)
        clickTag("serviceToggleSwitch")
        waitForText(R.string.line_settings_change_ok)
        clickTag("serviceToggleSwitch")
        waitForText(R.string.line_settings_change_ko)
        assertEquals("DISABLED", server.serviceStatus(SUBSCRIPTION, PRODUCT, "PREMIUM_SMS"))
    }
}
