/*
 * Do-nothing screen-name callback, the default analytics navigation handler of
 * EntertainmentScreen.
 */
package entertainment

import app.analytics.ScreenName

object ScreenEntertainmentNoOp : (ScreenName) -> Unit {
    override fun invoke(p1: ScreenName) {
        // No operation
    }
}
