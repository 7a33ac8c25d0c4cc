/*
 * Names one license of a library, with an optional web address.
 */
package app.libraries

data class AppLibraryLicense(
    val name: String,
    val website: String?
)
