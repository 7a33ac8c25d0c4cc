package testing

import es.joimobile.mijoimobile.R
import org.junit.Test

/**
 * A1: on a first start (no session, terms not accepted) the splash logic opens Login.
 */
class StartTest : AppTest() {

    @Test
    fun firstStartShowsLoginAfterSplash() {
        launch()
        waitForText(R.string.login_user_label)
    }
}
