/*
 * Source control details: connection strings and browsable URL, each optional.
 */
package app.metadata

data class Scm(val connection: String?, val developerConnection: String?, val url: String?)
