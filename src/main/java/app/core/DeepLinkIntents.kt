/*
 * Turns in-app deep-link URIs from DeepLinkManager into ACTION_VIEW intents aimed at MainActivity
 * and wraps each one in an immutable activity PendingIntent. Every builder goes through
 * buildViewIntent, then adds the caller's deeplink_origin string as an extra before the
 * PendingIntent is created.
 */
package app.core

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.miletec.apps.deeplinks.DeepLinkManager
import com.miletec.apps.ui.base.MainActivity

object DeepLinkIntents {

    /**
     * The explicit component sends delivery to MainActivity in the calling context's package, and
     * setPackage adds a second restriction on the target package.
     */
    fun buildViewIntent(uri: Uri, context: Context): Intent {
        return Intent(Intent.ACTION_VIEW, uri).apply {
            setPackage("com.example.selfcare")
            setComponent(ComponentName(context, MainActivity::class.java))
        }
    }

    /**
     * The !! throws NullPointerException when DeepLinkManager returns no URI for the account.
     * Every builder here uses request code 0. PendingIntents are matched on action, data and
     * component but not on extras, so a second call with the same URI reuses the existing
     * PendingIntent and keeps its earlier deeplink_origin.
     */
    fun invoicesPendingIntent(
        context: Context,
        accountId: String,
        deeplinkOrigin: String,
    ): PendingIntent =
        PendingIntent.getActivity(
            context,
            0,
            buildViewIntent(DeepLinkManager.getInvoicesInternalUri(accountId)!!, context)
                .putExtra("deeplink_origin", deeplinkOrigin),
            PendingIntentFlags.immutableFlag,
        )

    /**
     * isMobile reaches the URI builder as the string "true" or "false", and accountId may be null.
     */
    fun bonusPendingIntent(
        context: Context,
        productId: String,
        accountId: String?,
        isMobile: Boolean,
        deeplinkOrigin: String,
    ): PendingIntent =
        PendingIntent.getActivity(
            context,
            0,
            buildViewIntent(
                DeepLinkManager.getBonusInternalUri(
                    accountId,
                    productId,
                    isMobile.toString(),
                )!!,
                context,
            ).putExtra("deeplink_origin", deeplinkOrigin),
            PendingIntentFlags.immutableFlag,
        )

    fun plansPendingIntent(context: Context, deeplinkOrigin: String): PendingIntent =
        PendingIntent.getActivity(
            context,
            0,
            buildViewIntent(DeepLinkManager.getPlansInternalUri()!!, context)
                .putExtra("deeplink_origin", deeplinkOrigin),
            PendingIntentFlags.immutableFlag,
        )

    fun productPendingIntent(
        context: Context,
        productId: String,
        deeplinkOrigin: String,
    ): PendingIntent =
        PendingIntent.getActivity(
            context,
            0,
            buildViewIntent(DeepLinkManager.getProductsInternalUri(productId)!!, context)
                .putExtra("deeplink_origin", deeplinkOrigin),
            PendingIntentFlags.immutableFlag,
        )

    fun topUpPendingIntent(
        context: Context,
        productId: String,
        deeplinkOrigin: String,
    ): PendingIntent =
        PendingIntent.getActivity(
            context,
            0,
            buildViewIntent(DeepLinkManager.getTopUpInternalUri(productId)!!, context)
                .putExtra("deeplink_origin", deeplinkOrigin),
            PendingIntentFlags.immutableFlag,
        )
}
