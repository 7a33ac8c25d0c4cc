/*
 * Launches MainActivity through the test base and drives Compose nodes by text and test tag,
 * waiting for each screen before acting on it. The terms-accepted preference decides whether a
 * start opens Welcome or Login: openLogin records acceptance before launching, while the welcome
 * test launches without it and checks that the button records it. The language test switches to
 * Spanish and back, checking the button's label, the default Locale, the resource configuration
 * and a translated field label.
 */
package com.miletec.apps.ui.publicarea

import androidx.compose.ui.test.assertTextEquals
import testing.AppTest
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import com.miletec.apps.domain.userpreferences.AppPreferencesStore
import com.miletec.apps.domain.userpreferences.MarkTosAcceptedAction
import com.miletec.apps.ui.base.MainActivity
import es.joimobile.mijoimobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance
import java.util.Locale

/**
 * The public area through MainActivity: welcome, login help, the language chosen on Login.
 */
class PublicAreaJobsTest : AppTest() {

    /** Terms accepted (as Welcome records them), a start without a session opens Login. */
    private fun openLogin(): MainActivity {
        // This must be dispatched before launch, or the start routes to Welcome instead of Login.
        dispatch(MarkTosAcceptedAction(true))
        return launch().also { waitForText(R.string.login_user_label) }
    }

    @Test
    fun aNewUserAcceptsTheTermsOnWelcomeWhichLeadsToLogin() {
        launch()
        waitForText(R.string.welcome_title)
        click(context.getString(R.string.welcome_button))
        waitForText(R.string.login_user_label)
        // Login opens with the stack cleared: Welcome is not behind it.
        assertNull(navController()!!.previousBackStackEntry)
        assertTrue(di.direct.instance<AppPreferencesStore>().state.isTosAccepted)
    }

    @Test
    fun loginHelpOpensFromLoginAndBackReturns() {
        val activity = openLogin()
        clickTag("loginHelpButton")
        val heading = context.getString(R.string.login_help_heading_01).uppercase() // headings show in capitals
        waitForText(heading)
        activity.onBackPressedDispatcher.onBackPressed()
        // The wait for the help heading to vanish proves that back really left the help screen
        // before Login's label is looked for.
        waitUntil(what = "Login again") { compose.onAllNodesWithText(heading).fetchSemanticsNodes().isEmpty() }
        waitForText(R.string.login_user_label)
    }

    @Test
    fun theLanguageChosenOnLoginIsApplied() {
        openLogin()
        compose.onNodeWithTag("languageButton").assertTextEquals("ENGLISH")
        clickTag("languageButton")
        clickTag("dialog_list_item_0") // Español
        clickTag("positive")
        waitUntil(what = "the Spanish name on the button") {
            compose.onAllNodesWithText("ESPAÑOL").fetchSemanticsNodes().isNotEmpty()
        }
        // Both the JVM default locale and the context's resource configuration are checked, so the
        // switch is known to reach the strings the screens load.
        assertEquals("es", Locale.getDefault().language)
        assertEquals("es", context.resources.configuration.locales[0].language)
        waitForText("Correo electrónico o número de móvil") // the user field's label, from values-es
        clickTag("languageButton")
        clickTag("dialog_list_item_1") // English
        clickTag("positive")
        // Switching back to English restores the English label, so the choice is not one-way.
        waitForText("Email or mobile number")
    }
}
