/*
 * Appends one element to a new list copy and leaves the receiver unchanged.
 */
package app.util

public fun <T> Collection<T>.plus(element: T): List<T> =
    this.toMutableList().apply { add(element) }
