/*
 * Full metadata for one library; licenses and funding are sets, so equal entries collapse,
 * licenses by hash.
 */
package app.metadata

data class Library(
    val uniqueId: String,
    val artifactVersion: String?,
    val name: String,
    val description: String?,
    val website: String?,
    val developers: List<Developer>,
    val organization: Organization?,
    val scm: Scm?,
    val licenses: Set<License>,
    val funding: Set<Funding>,
    val tag: String?
)
