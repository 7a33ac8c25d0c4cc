package com.miletec.apps.deeplinks.interceptors

import android.net.Uri
import com.miletec.apps.deeplinks.DeepLinkDispatcher
import com.miletec.apps.deeplinks.DeepLinkManager
import logging.AppLogger

/**
 * Class responsible for transforming Web URIs coming from promotions.
 *
 * When the first path segment is one of the promotion prefixes, the remaining path segments are
 * moved into the "promotion" query parameter and the fragment into the "anchor" query parameter.
 *
 * For example a path similar to:
 *
 * /promotions/ejemplo1/parrilla_upgrade#nombre_de_ancla
 *
 * would be transformed into:
 * /promotions?promotion=ejemplo1%2Fparrilla_upgrade&anchor=nombre_de_ancla
 *
 */
class WebPromotionsUriTransformer : DeepLinkDispatcher.UriTransformer {
    override suspend fun transform(uri: Uri): Uri {
        val scheme = uri.scheme
        val authority = uri.host
        // pathSegments are decoded, and the builder encodes again, so a slash between subpaths
        // becomes %2F inside the promotion value.
        val paths = uri.pathSegments
        val anchor = uri.fragment

        return paths.firstOrNull().takeIf { it in DeepLinkManager.WEB_ROOT_PATH_PREFIX_PROMOTIONS }
                ?.let {
                    val subpaths = paths.subList(1, paths.size).joinToString("/")
                    // The rebuilt URI keeps only scheme, host, first segment and the two new
                    // parameters; port, user info and the original query are dropped.
                    Uri.Builder()
                            .scheme(scheme)
                            .authority(authority)
                            .appendPath(paths.first())
                            .appendQueryParameter("promotion", subpaths)
                            .apply { anchor?.let { appendQueryParameter("anchor", it) } }
                            .build()
                }?.also {
                    AppLogger.logger.info("[DeepLinkManagement] New uri: $it")
                } ?: uri
    }
}
