/*
 * Names a developer and their organisation's address; both may be absent.
 */
package app.metadata

data class Developer(val name: String?, val organisationUrl: String?)
