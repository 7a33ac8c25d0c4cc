package aboutus.content

/**
 * Singleton two-string callback that ignores both arguments when invoked.
 */
private object NoOpStringPairAction : (String, String) -> Unit {
    override fun invoke(p1: String, p2: String) {
        // Do nothing.
    }
}
