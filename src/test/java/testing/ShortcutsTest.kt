package testing

import androidx.core.content.pm.ShortcutManagerCompat
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * M2: once a user's accounts load, the launcher shortcuts follow the user type — Account always,
 * plus Lines for a prepaid user — and each opens MainActivity with an internal deep link.
 */
class ShortcutsTest : AppTest() {

    private fun shortcutIds() = ShortcutManagerCompat.getDynamicShortcuts(context).map { it.id }.toSet()

    @Test
    fun prepaidUserGetsAccountAndLinesShortcuts() {
        logIn("prepaid@example.com", "Prepaid#2024")

        waitUntil(what = "the prepaid shortcuts") { shortcutIds() == setOf("account", "lines") }
        val lines = ShortcutManagerCompat.getDynamicShortcuts(context).first { it.id == "lines" }
        assertEquals("samplelink", lines.intent.data?.scheme)
        assertEquals("com.miletec.apps.ui.base.MainActivity", lines.intent.component?.className)
    }
}
