package com.miletec.apps.deeplinks.interceptors

import android.net.Uri
import androidx.navigation.NavController
import com.miletec.apps.deeplinks.DeepLinkDispatcher

class OpenUnhandledDeepLinksInterceptor(
        private val navController: NavController,
        private val openUri: (Uri) -> Unit
) : DeepLinkDispatcher.Interceptor {

    /**
     * Returns true only for URIs the navigation graph has no deep link for; those go to openUri
     * instead of in-app navigation.
     */
    override suspend fun intercept(uri: Uri): Boolean {
        // If we can't navigate natively, then the URI is not managed by the app and we try to
        // launch it on the OS
        if (!navController.graph.hasDeepLink(uri)) {
            openUri(uri)
            return true
        }

        return false
    }
}
