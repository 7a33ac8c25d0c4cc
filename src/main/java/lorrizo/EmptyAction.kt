package lorrizo

/** Action that does nothing. */
internal object EmptyAction : () -> Unit {
    /**
     * Empty body, so calling it any number of times changes nothing.
     */
    override fun invoke() {
    }
}
