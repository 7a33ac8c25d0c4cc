/*
 * Do-nothing action, the default retry handler of EntertainmentScreen.
 */
package entertainment

object ScreenNoOpAction : () -> Unit {
    override fun invoke() {
        // No operation
    }
}
