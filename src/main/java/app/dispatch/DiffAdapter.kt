package app.dispatch

/**
 * Defines a diff between two objects of [Type]
 */
interface DiffAdapter<in Type> {

    /**
     * Returns a diff for the two objects
     *
     * @param a the original object
     * @param b the new object
     * @param indent the indent to use
     * @return the diff output
     */
    fun diff(a: Type, b: Type, indent: String): String?
}
