package aboutus.content

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.settings.LocaleViewData
import com.miletec.apps.ui.ralsarex.aboutus.AboutUsViewData
import com.miletec.apps.ui.ralsarex.aboutus.DeviceInfo
import com.miletec.apps.ui.utils.AccountSummary
import mini.Resource
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** K5 about us: seven quick taps on the version turn the developer view on, six don't. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // needs no App
class AboutUsDeveloperModeTest {

    /** The host activity of the compose rule, which the app's manifest does not declare. */
    @get:Rule(order = 0)
    val hostDeclared = object : ExternalResource() {
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createComposeRule()

    private val viewData = AboutUsViewData(
        "v23.38.3", "MyUserId1", "info-1", "fid-token", "fid", "push-token", "push-id",
        AccountSummary(1, "611111111", 0, null, 0, null, null),
        DeviceInfo("Pixel", "google", 35, "15"),
    )

    @Test
    fun sevenQuickTapsOnTheVersionEnableTheDeveloperView() {
        var developerMode = false
        compose.setContent {
            // Positional, so only the overload without a scaffold applies.
            aboutUsContent(Resource.success(viewData), LocaleViewData.empty(), {}, {}, { developerMode = true })
        }
        repeat(6) { compose.onNodeWithText("v23.38.3").performClick() }
        compose.waitForIdle()
        assertFalse(developerMode)
        compose.onNodeWithText("v23.38.3").performClick()
        compose.waitForIdle()
        assertTrue(developerMode)
    }
}
