package testing

import es.joimobile.mijoimobile.R
import org.junit.Test

/**
 * On a first start (no session, terms not accepted) the splash logic opens Welcome.
 */
class StartTest : AppTest() {

    @Test
    fun firstStartShowsWelcomeAfterSplash() {
        launch()
        waitForText(R.string.welcome_title)
    }
}
