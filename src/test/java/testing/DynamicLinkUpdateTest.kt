package testing

import android.app.Application
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * A dynamic link that asks for an app version above the installed one opens the store page of
 * the app and closes MainActivity instead of following the link.
 */
class DynamicLinkUpdateTest : AppTest() {

    @Test
    fun linkForNewerVersionOpensStoreAndFinishes() {
        val target = Uri.encode("samplelink://samplelink/invoices")
        val activity = launch(Uri.parse("https://links.example/?link=$target&amv=99999999"))

        val application = context as Application
        var started: Intent? = null
        waitUntil(what = "the update intent") {
            started = started ?: shadowOf(application).nextStartedActivity
            started != null && activity.isFinishing
        }
        assertEquals(Intent.ACTION_VIEW, started!!.action)
        assertEquals("market", started!!.data?.scheme)
    }
}
