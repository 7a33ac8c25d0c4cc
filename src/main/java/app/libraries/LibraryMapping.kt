/*
 * Converts a library catalog entry into an AppLibrary, turning empty strings into null and
 * dropping licenses without a name.
 */
package app.libraries

import com.mikepenz.aboutlibraries.entity.Library
import com.mikepenz.aboutlibraries.util.author

fun Library.toAppLibrary(): AppLibrary {
    // Empty text becomes null: version "" maps to null, "1.2" stays.
    val normalizedVersion = artifactVersion?.takeIf { it.isNotEmpty() }
    val normalizedAuthor = author.takeIf { it.isNotEmpty() }
    val normalizedDescription = description?.takeIf { it.isNotEmpty() }
    val normalizedWebsite = website?.takeIf { it.isNotEmpty() }
    // A license named "" is removed; its url is kept as is, even when empty.
    val appLibraryLicenses =
        licenses.toList().map { AppLibraryLicense(it.name, it.url) }.filter { it.name.isNotEmpty() }
    return AppLibrary(
        name = name,
        version = normalizedVersion,
        author = normalizedAuthor,
        description = normalizedDescription,
        website = normalizedWebsite,
        licenses = appLibraryLicenses
    )
}
