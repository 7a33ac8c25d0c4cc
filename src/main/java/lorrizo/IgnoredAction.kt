package lorrizo

/** Action that does nothing. */
private object IgnoredAction : () -> Unit {
    /**
     * Empty body, so calling it any number of times changes nothing.
     */
    override fun invoke() {
    }
}
