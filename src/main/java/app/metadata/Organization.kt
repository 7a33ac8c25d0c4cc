/*
 * Names an organization with an optional web address.
 */
package app.metadata

data class Organization(val name: String, val url: String?)
