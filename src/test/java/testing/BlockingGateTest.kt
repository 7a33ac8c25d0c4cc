package testing

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import es.joimobile.mijoimobile.R
import org.junit.BeforeClass
import org.junit.Test

/**
 * The blocking gates stay in force. Without a remote configuration the app's own defaults (minimum OS 99)
 * hold the start at the update-required screen instead of Login.
 */
class BlockingGateTest : AppTest() {

    companion object {
        /** Runs after AppTest's setup and before App starts, so no fetch of the app reaches a configuration. */
        @BeforeClass
        @JvmStatic
        fun withoutRemoteConfig() {
            System.clearProperty(FirebaseRemoteConfig.TEMPLATE_URL_PROPERTY)
        }
    }

    @Test
    fun withoutRemoteConfigTheOsGateBlocksTheStart() {
        launch()
        waitForText(R.string.force_update_os_text)
    }
}
