/*
 * Describes a library license whose identity rests solely on its hash.
 */
package app.metadata

class License(
    val name: String,
    val url: String?,
    val year: String?,
    val spdxId: String?,
    val licenseContent: String?,
    val hash: String
) {
    /**
     * Only hash is compared: same hash with different names still counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as License

        if (hash != other.hash) return false

        return true
    }

    /**
     * Matches equals by hashing only hash.
     */
    override fun hashCode(): Int {
        return hash.hashCode()
    }

    override fun toString(): String {
        return "License(name=$name, url=$url, year=$year, spdxId=$spdxId, licenseContent=$licenseContent, hash=$hash)"
    }
}
