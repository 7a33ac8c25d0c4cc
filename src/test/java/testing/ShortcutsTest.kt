package testing

import androidx.core.content.pm.ShortcutManagerCompat
import app.dispatch.Dispatcher
import com.miletec.apps.domain.authn.LoginUserAction
import es.joimobile.mijoimobile.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * M2: once a user's accounts load, the launcher shortcuts follow the user type — Account always,
 * plus Lines for a prepaid user — and each opens MainActivity with an internal deep link.
 */
class ShortcutsTest : AppTest() {

    private fun shortcutIds() = ShortcutManagerCompat.getDynamicShortcuts(context).map { it.id }.toSet()

    @Test
    fun prepaidUserGetsAccountAndLinesShortcuts() {
        launch()
        waitForText(R.string.login_user_label)

        runBlocking { di.direct.instance<Dispatcher>().dispatch(LoginUserAction("prepaid@example.com", "Prepaid#2024")) }

        waitUntil(what = "the prepaid shortcuts") { shortcutIds() == setOf("account", "lines") }
        val lines = ShortcutManagerCompat.getDynamicShortcuts(context).first { it.id == "lines" }
        assertEquals("samplelink", lines.intent.data?.scheme)
        assertEquals("com.miletec.apps.ui.base.MainActivity", lines.intent.component?.className)
    }
}
