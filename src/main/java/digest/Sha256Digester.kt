/*
 * Computes SHA-256 hashes through one MessageDigest reused across calls.
 */
package digest

import java.security.MessageDigest

object Sha256Digester {

    private val digest: MessageDigest = MessageDigest.getInstance("SHA-256")


    fun digest(byteArray: ByteArray): ByteArray {
        return digest.apply {
            reset()
            update(byteArray)
        }.digest()
    }

    fun digestString(string: String): String {
        // UTF-8 bytes become lowercase hex, two digits each, e.g. byte -1 gives "ff".
        return digest(string.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
