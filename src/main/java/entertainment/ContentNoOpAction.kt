/*
 * Do-nothing action, the default retry handler of EntertainmentContent.
 */
package entertainment

object ContentNoOpAction : () -> Unit {
    override fun invoke() {
        // No operation
    }
}
