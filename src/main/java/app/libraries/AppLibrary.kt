/*
 * Holds one third-party library's details; absent fields stay null, licenses default empty.
 */
package app.libraries

data class AppLibrary(
    val name: String,
    val version: String? = null,
    val author: String? = null,
    val description: String? = null,
    val website: String? = null,
    val licenses: List<AppLibraryLicense> = emptyList()
)
