package app.core

import android.content.Context
import android.net.Uri

/** True when the content at [uri] exists and can be opened for reading. */
fun exists(context: Context, uri: String): Boolean =
    try {
        context.contentResolver.openInputStream(Uri.parse(uri))?.use { true } ?: false
    } catch (e: Exception) {
        false
    }
