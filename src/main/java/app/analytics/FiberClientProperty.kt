/*
 * Wraps a yes/no fiber flag as an analytics property whose value is the flag's text, "true" or
 * "false", with equality and hashing based only on that flag.
 */
package app.analytics

class FiberClientProperty(
    val hasFiber: Boolean
) : Property(
    name = PropertyKey.FIBER_CLIENT,
    value = hasFiber.toString()
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FiberClientProperty) return false

        if (hasFiber != other.hasFiber) return false

        return true
    }

    override fun hashCode(): Int {
        return if (hasFiber) 1 else 0
    }

    override fun toString(): String {
        return "FiberClientProperty(hasFiber=$hasFiber)"
    }
}
