package lorrizo

/** Action that forwards to [callback]. */
private class CallbackAction(private val callback: () -> Unit) : () -> Unit {
    /**
     * Forwards on every call, and any exception from callback reaches the caller.
     */
    override fun invoke() = callback()
}
