/*
 * Base analytics user property, pairing a key with an already formatted string value.
 */
package app.analytics

open class Property(
  val name: PropertyKey,
  val value: String
)
