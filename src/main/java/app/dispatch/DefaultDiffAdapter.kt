package app.dispatch

/**
 * Default adapter to calling toString() on objects
 */
class DefaultDiffAdapter<Modifier : Any> : DiffAdapter<Modifier> {

    /**
     * Always returns text, even when a and b are equal.
     */
    override fun diff(a: Modifier, b: Modifier, indent: String): String = "$a -> $b"
}
