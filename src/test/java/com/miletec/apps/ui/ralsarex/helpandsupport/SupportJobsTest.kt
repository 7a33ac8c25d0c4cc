package com.miletec.apps.ui.ralsarex.helpandsupport

import com.miletec.apps.ui.navigation.AppDestination
import org.robolectric.annotation.Config
import testing.AppTest
import es.joimobile.mijoimobile.R
import org.junit.Test
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText

/**
 * About us (developer view), open-source libraries, help and support with its support
 * messaging, and support tickets, through MainActivity against the replacement server, for a
 * logged-in user.
 */
@Config(qualifiers = "w411dp-h914dp") // a phone's screen: the account menu and user details fit on it
class SupportJobsTest : AppTest() {

    @Test
    fun sevenQuickTapsOnTheVersionShowTheDeveloperView() {
        openScreen(AppDestination.AboutUs, "fibre@example.com", "Fibre#2024")
        waitForText(R.string.aboutus_terms_title)
        // The seven taps count only within 500 ms of each other by the wall clock, so they are made at once.
        val version = compose.onAllNodes(hasText(context.getString(R.string.aboutus_version_title)) and hasClickAction())
        val tap = version[0].fetchSemanticsNode().config[SemanticsActions.OnClick].action
        compose.runOnUiThread { repeat(7) { tap?.invoke() } }
        waitForText("User ID")
        waitForText("MyUserId7")
    }

    @Test
    fun theLibrariesListShowsTheAppsLibraries() {
        openScreen(AppDestination.AboutUs)
        click(context.getString(R.string.aboutus_third_party_libraries_title))
        // The list opens on the first of the build's libraries, each with its version and licence.
        waitForText("Aboutlibraries")
        waitForText("10.6.3")
        waitForText("Apache License 2.0")
    }

    @Test
    fun aSupportMessagingRequestReachesTheServer() {
        openScreen(AppDestination.HelpAndSupport)
        waitForText(R.string.help_faq_title)
        clickTag("helpAndSupportMessagingButton")
        click(context.getString(R.string.help_whatsapp_dialog_check))
        click(context.getString(R.string.help_whatsapp_dialog_button))
        waitForText(R.string.help_whatsapp_dialog_success)
    }

    @Test
    fun theTicketsAreTheServers() {
        openScreen(AppDestination.HelpAndSupport)
        clickTag("helpAndSupportTicketsCard")
        waitForText("No. T1")
        waitForText("No. T2")
    }
}
