package start

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.miletec.apps.network.RagnarokAppHttpConfig
import com.miletec.apps.ui.base.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import server.ReplacementServer

/**
 * The host's part of a start: the replacement server on loopback, then the app as Android starts
 * it (App from the manifest, then MainActivity, with the link in `-Dstart.link=...` as the launch
 * intent's data when given). It prints the texts on screen once the splash has passed and saves a
 * screenshot to `target/start.png` (or `-Dstart.png=...`).
 *
 *     mvn -B test -Dtest=StartApp [-Dstart.link=samplelink://samplelink/home]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        ReplacementServer().start().use { server ->
            System.setProperty(RagnarokAppHttpConfig.BASE_URL_PROPERTY, server.baseUrl)
            System.setProperty(FirebaseRemoteConfig.TEMPLATE_URL_PROPERTY, server.baseUrl + "remote-config")
            try {
                val context = ApplicationProvider.getApplicationContext<android.content.Context>()
                testing.createStartupProvider()
                val intent = Intent(context, MainActivity::class.java)
                System.getProperty("start.link")?.takeIf { it.isNotBlank() }?.let {
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(it)
                }
                // MainActivity clears its intent in onCreate, which ActivityScenario matches it by.
                Robolectric.buildActivity(MainActivity::class.java, intent).setup().use { controller ->
                    // The splash screen shows no text; the first screen past it does (and only then draws).
                    compose.waitUntil(20_000) {
                        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
                            .fetchSemanticsNodes().isNotEmpty()
                    }
                    println(compose.onRoot(useUnmergedTree = true).printToString(maxDepth = Int.MAX_VALUE))
                    val png = File(System.getProperty("start.png") ?: "target/start.png")
                    png.parentFile?.mkdirs()
                    png.outputStream().use { out ->
                        // The window's views drawn as they stand (a capture would wait for a frame that the
                        // activity's pre-draw listener may still hold back).
                        val view = controller.get().window.decorView
                        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                        view.draw(android.graphics.Canvas(bitmap))
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    }
                    println("Screenshot: ${png.absolutePath}")
                }
            } finally {
                System.clearProperty(RagnarokAppHttpConfig.BASE_URL_PROPERTY)
                System.clearProperty(FirebaseRemoteConfig.TEMPLATE_URL_PROPERTY)
            }
        }
    }
}
