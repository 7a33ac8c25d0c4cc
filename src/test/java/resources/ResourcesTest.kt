/*
 * Checks that both the app's own strings and a library's resolve through the application context
 * that Robolectric builds from the plain Application set in Config.
 */
package resources

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import es.joimobile.mijoimobile.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // until App is in the build
class ResourcesTest {

    @Test
    fun appAndLibraryResourcesResolveThroughARealContext() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("Language", context.getString(R.string.aboutus_language_title))
        // A string from androidx.core resolves through the app's context, so library resources are
        // merged with the app's.
        assertEquals("999+", context.getString(androidx.core.R.string.status_bar_notification_info_overflow))
    }
}
