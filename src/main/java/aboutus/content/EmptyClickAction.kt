/*
 * File-private singleton callback; invoking it has no effect at all.
 */
package aboutus.content

private object EmptyClickAction : () -> Unit {
    override fun invoke() {
        // Do nothing.
    }
}
