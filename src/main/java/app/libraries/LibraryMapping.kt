package app.libraries

import app.metadata.Library
import app.ui.edgetoedge.authorName

fun Library.toAppLibrary(): AppLibrary {
    val normalizedVersion = artifactVersion?.takeIf { it.isNotEmpty() }
    // An empty author name becomes null, matching version, description and website.
    val normalizedAuthor = authorName().takeIf { it.isNotEmpty() }
    val normalizedDescription = description?.takeIf { it.isNotEmpty() }
    val normalizedWebsite = website?.takeIf { it.isNotEmpty() }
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
