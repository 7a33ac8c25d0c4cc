package com.miletec.apps.deeplinks.interceptors

import android.net.Uri
import com.miletec.apps.deeplinks.DeepLinkDispatcher
import logging.AppLogger

/**
 * Selects the account a deep link refers to, by account id or product id, without consuming the
 * link.
 */
class ChangeAccountInterceptor(
        private val onAccountChange: (accountId: String) -> Unit,
        private val getAccountIdForProductsId: (productId: String) -> String?,
        private val getCurrentAccountId: () -> String?,
) : DeepLinkDispatcher.Interceptor {

    override suspend fun intercept(uri: Uri): Boolean {
        // Get query params as map
        val queryMap = uri.queryParameterNames.associateWith { uri.getQueryParameter(it)!! }

        // Obtain the potential account id from the URI
        val providedAccountId = queryMap["accountId"]
                ?: queryMap["productId"]?.let { getAccountIdForProductsId(it) }

        // If providedAccountId exists and is not the same as the one we're using, we dispatch the
        // account change
        if (providedAccountId != null && providedAccountId != getCurrentAccountId()) {
            AppLogger.logger.info("Account change in deeplink detected, loading account: $providedAccountId")
            // Skipped when the id matches the current account or no active account owns the
            // product.
            onAccountChange(providedAccountId)
        }

        // This interceptor never consumes deep links
        return false
    }
}
