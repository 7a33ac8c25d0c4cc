/*
 * Pairs a string key with a string value that may be null.
 */
package melvivan

data class PermanenceRowInfo(
    val key: String,
    val value: String?,
)
