/*
 * Reports whether this enum constant equals any of the one or more given constants.
 */
package app.util

fun <E: Enum<E>> Enum<E>.isAnyOf(value: E, vararg values: E): Boolean {
    var found = false

    for (item in listOf(value) + values) {
        if (found || this == item) {
            if (!found) found = true
        }
    }

    return found
}
