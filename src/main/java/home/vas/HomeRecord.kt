package home.vas

import android.net.Uri
import androidx.core.net.toUri

/**
 * One card of the Home VAS carousel (a value-added service from remote config): its colour behind
 * the image, the texts in the user's language and the link a tap opens.
 */
data class HomeRecord(
    val id: String,
    val colorRaw: String,
    val imageUrl: String,
    val title: String,
    val body: String,
    val link: String,
) {
    /** The image's background colour as given ("#RRGGBB" or "#AARRGGBB"). */
    val color: String get() = colorRaw

    /** The name analytics report the card under. */
    val name: String get() = title

    val url: String get() = link

    /** The link handed to the deep-link dispatcher on a tap. */
    val deepLink: Uri get() = link.toUri()
}
