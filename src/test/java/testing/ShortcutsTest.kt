package testing

import androidx.core.content.pm.ShortcutManagerCompat
import app.shortcuts.ShortcutsView
import com.miletec.apps.network.user.UserAccounts.UserType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * M2: once a user's accounts load, the launcher shortcuts follow the user type — Account always,
 * plus Lines for a prepaid user — and each opens MainActivity with an internal deep link. The rules:
 * Invoices and Lines for postpaid users, Account alone for full-prepaid ones, none after a wipe.
 */
class ShortcutsTest : AppTest() {

    private fun shortcutIds() = ShortcutManagerCompat.getDynamicShortcuts(context).map { it.id }.toSet()

    @Test
    fun prepaidUserGetsAccountAndLinesShortcuts() {
        logIn(PREPAID, PREPAID_PASSWORD)

        waitUntil(what = "the prepaid shortcuts") { shortcutIds() == setOf("account", "lines") }
        val lines = ShortcutManagerCompat.getDynamicShortcuts(context).first { it.id == "lines" }
        assertEquals("samplelink", lines.intent.data?.scheme)
        assertEquals("com.miletec.apps.ui.base.MainActivity", lines.intent.component?.className)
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
