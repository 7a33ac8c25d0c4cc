/*
 * Builds an OpenUnhandledDeepLinksInterceptor whose fallback opener routes each URI missing from
 * the navigation graph by scheme: http and https go to openWebLink, tel goes to dialPhoneNumber,
 * and anything else is only logged as a warning.
 */
package com.miletec.apps.deeplinks.interceptors

import android.content.Context
import android.net.Uri
import androidx.navigation.NavHostController
import logging.AppLogger

fun createOpenUnhandledDeepLinksInterceptor(
        context: Context,
        navController: NavHostController
): OpenUnhandledDeepLinksInterceptor {
    return OpenUnhandledDeepLinksInterceptor(navController) { uri ->
        when {
            uri.isHttpUri() -> context.openWebLink(
                    uri = uri,
                    success = { AppLogger.logger.info("Opened link URI managed by the app: $uri") },
                    failure = { AppLogger.logger.warn("Could not open link URI not managed by the app: $uri") }
            )
            uri.isTelUri() -> context.dialPhoneNumber(
                    uri = uri,
                    success = { AppLogger.logger.info("Opened phone number URI managed by the app: $uri") },
                    failure = { AppLogger.logger.warn("Could not open phone number URI not managed by the app: $uri") }
            )
            else -> AppLogger.logger.warn("App can't manage URI: $uri")
        }
    }
}

/**
 * Scheme comparison is exact string equality, so an uppercase "HTTPS" or a null scheme falls
 * through to the warning branch.
 */
private fun Uri.isHttpUri() = scheme == "http" || scheme == "https"

private fun Uri.isTelUri() = scheme == "tel"
