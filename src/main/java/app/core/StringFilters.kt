/*
 * Keeps the given strings that are neither null nor blank, in their order.
 */
package app.core

fun nonBlank(vararg elements: String?): List<String> =
    elements.filterNotNull().filter(String::isNotBlank)
