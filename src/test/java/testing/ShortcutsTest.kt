package testing

import analytics.LogoutReason
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.content.pm.ShortcutManagerCompat
import app.shortcuts.ShortcutsView
import com.miletec.apps.domain.authn.ForceLogoutCredentialsAction
import com.miletec.apps.network.user.UserAccounts.UserType
import es.joimobile.mijoimobile.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.annotation.GraphicsMode

/**
 * Once a user's accounts load, the launcher shortcuts follow the user type — Account always,
 * plus Lines for a prepaid user — and each opens MainActivity with an internal deep link. The rules:
 * Invoices and Lines for postpaid users, Account alone for full-prepaid ones, none after a wipe.
 * Drawn as Android draws (native graphics), where a recycled bitmap cannot be drawn again.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShortcutsTest : AppTest() {

    private fun shortcutIds() = ShortcutManagerCompat.getDynamicShortcuts(context).map { it.id }.toSet()

    @Test
    fun prepaidUserGetsAccountAndLinesShortcutsAtEachLogin() {
        logIn(PREPAID, PREPAID_PASSWORD)

        waitUntil(what = "the prepaid shortcuts") { shortcutIds() == setOf("account", "lines") }
        val lines = ShortcutManagerCompat.getDynamicShortcuts(context).first { it.id == "lines" }
        assertEquals("samplelink", lines.intent.data?.scheme)
        assertEquals("com.miletec.apps.ui.base.MainActivity", lines.intent.component?.className)

        // Logged out and in again in the same process: the icons are drawn again from the same resources.
        dispatch(ForceLogoutCredentialsAction(LogoutReason.ERROR))
        waitUntil(what = "no shortcuts") { shortcutIds().isEmpty() }
        waitForText(R.string.login_user_label)
        settle()
        compose.onNodeWithTag("loginUsernameTextField").performTextInput(PREPAID)
        compose.onNodeWithTag("loginPasswordTextField").performTextInput(PREPAID_PASSWORD)
        compose.onNodeWithTag("loginButton").performClick()
        waitUntil(what = "the prepaid shortcuts again") { shortcutIds() == setOf("account", "lines") }
    }

    @Test
    fun theShortcutsOfEachUserType() {
        val shortcuts = di.direct.instance<ShortcutsView>()

        shortcuts.onUserTypeChanged(UserType.POSTPAID)
        waitUntil(what = "the postpaid shortcuts") { shortcutIds() == setOf("account", "invoices", "lines") }
        shortcuts.removeShortcuts()
        waitUntil(what = "no shortcuts") { shortcutIds().isEmpty() }
        shortcuts.onUserTypeChanged(UserType.FULL_PREPAID)
        waitUntil(what = "the full-prepaid shortcuts") { shortcutIds() == setOf("account") }
    }
}
