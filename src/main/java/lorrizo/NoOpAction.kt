package lorrizo

/**
 * Action that does nothing. Shared singleton, so callers reuse one instance instead of a fresh
 * lambda.
 */
object NoOpAction : () -> Unit {
    /**
     * Empty body, so calling it any number of times changes nothing.
     */
    override fun invoke() {
    }
}
