package testing

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import es.joimobile.mijoimobile.R
import org.junit.Test

/**
 * A2: the blocking gates stay in force. Without a remote configuration the app's own defaults (minimum OS 99)
 * hold the start at the update-required screen instead of Login.
 */
class BlockingGateTest : AppTest() {

    @Test
    fun withoutRemoteConfigTheOsGateBlocksTheStart() {
        System.clearProperty(FirebaseRemoteConfig.TEMPLATE_URL_PROPERTY)
        try {
            launch()
            waitForText(R.string.force_update_os_text)
        } finally {
            System.setProperty(FirebaseRemoteConfig.TEMPLATE_URL_PROPERTY, server.baseUrl + "remote-config")
        }
    }
}
