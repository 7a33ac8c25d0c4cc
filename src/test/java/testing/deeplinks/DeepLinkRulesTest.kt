/*
 * Runs DeepLinkDispatcherImpl and WebPromotionsUriTransformer directly under Robolectric with a
 * bare Application, so no app start or dependency graph takes part. The dispatcher test takes one
 * instance through three phases in order: before initialize, after it, and after clearing. It runs
 * the main looper after each call before asserting. Its interceptor records every URI it is given
 * and claims only tel links.
 */
package testing.deeplinks

import android.net.Uri
import android.os.Looper
import com.miletec.apps.deeplinks.DeepLinkDispatcher
import com.miletec.apps.deeplinks.DeepLinkDispatcherImpl
import com.miletec.apps.deeplinks.DeepLinkManager
import com.miletec.apps.deeplinks.interceptors.WebPromotionsUriTransformer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The rules deep links rest on: links wait until the dispatcher is initialised, go through the
 * transformers and interceptors, and the promotions web links are rewritten to their pattern.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeepLinkRulesTest {

    /**
     * Runs whatever is queued on the main looper, so the effects of processUri, initialize and
     * clearDeeplinkLiveData are in place before the asserts read them.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun linkWaitsUntilInitialisedAndInterceptorsMayConsumeIt() = runBlocking {
        val dispatcher = DeepLinkDispatcherImpl()
        val seen = mutableListOf<Uri>()
        dispatcher.addInterceptor(object : DeepLinkDispatcher.Interceptor {
            override suspend fun intercept(uri: Uri): Boolean {
                seen += uri
                return uri.scheme == "tel"
            }
        })
        val invoices = DeepLinkManager.getInvoicesInternalUri()

        dispatcher.processUri(invoices)
        idle()
        assertEquals(invoices, dispatcher.pendingDeepLink)
        assertNull(dispatcher.liveData.value)

        dispatcher.initialize()
        idle()
        assertNull(dispatcher.pendingDeepLink)
        assertEquals(invoices, dispatcher.liveData.value)

        // Cleared first, so the null checked below shows that the tel link was consumed, not that
        // the invoices value was still there.
        dispatcher.clearDeeplinkLiveData()
        dispatcher.processUri(Uri.parse("tel:600000000"))
        idle()
        assertNull(dispatcher.liveData.value)
        // The invoices link, held while uninitialised, reached the interceptor exactly once, and
        // before the tel link.
        assertEquals(listOf(invoices, Uri.parse("tel:600000000")), seen)
    }

    @Test
    fun promotionsWebLinkMovesItsPathAndAnchorIntoTheQuery() = runBlocking {
        val prefix = DeepLinkManager.WEB_ROOT_PATH_PREFIX_PROMOTIONS.first()
        val uri = Uri.parse("https://shop.example/$prefix/example1/grid_upgrade#anchor_name")

        val transformed = WebPromotionsUriTransformer().transform(uri)

        // The path after the prefix (example1/grid_upgrade) moves into the promotion parameter,
        // and the fragment (anchor_name) moves into the anchor parameter, leaving only the prefix
        // as the path.
        assertEquals(listOf(prefix), transformed.pathSegments)
        assertEquals("example1/grid_upgrade", transformed.getQueryParameter("promotion"))
        assertEquals("anchor_name", transformed.getQueryParameter("anchor"))
        // A path without a promotions prefix comes back equal to the input.
        assertEquals(Uri.parse("https://shop.example/other/path"), WebPromotionsUriTransformer().transform(Uri.parse("https://shop.example/other/path")))
    }
}
