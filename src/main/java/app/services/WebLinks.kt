/*
 * Builds an https home Uri from the first configured web host and the first home path prefix;
 * homeUri builds a fresh one on every read.
 */
package app.services

import android.net.Uri
import app.fixtures.WebLinkConfig

object WebLinks {

    val homeUri: Uri
        get() = buildHomeUri()

    fun buildHomeUri(): Uri =
            Uri.Builder()
                    .scheme("https")
                    .authority(WebLinkConfig.WEB_LINK_HOSTS.first())
                    .appendPath(WebLinkConfig.WEB_ROOT_PATH_PREFIX_HOME.first())
                    .build()
}
