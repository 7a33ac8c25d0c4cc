/*
 * Subclasses WidgetProvider and builds a PendingIntent that broadcasts an app-widget update for a
 * single widget id. The explicit component routes the broadcast only to this provider class.
 */
package com.miletec.apps.domain.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.core.PendingIntentFlags
import app.widget.withType

class LatestInvoiceWidgetAppProvider : WidgetProvider() {

    companion object {
        fun createUpdateBroadcast(context: Context, appWidgetId: Int): PendingIntent {
            val intent = Intent()
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            intent.setPackage("es.joimobile.mijoimobile")
            intent.component = ComponentName(context, LatestInvoiceWidgetAppProvider::class.java)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(appWidgetId))
            // All widgets share request code 0, and extras do not count when PendingIntents are
            // matched. Distinct ids stay separate only if withType alters the matched fields;
            // otherwise FLAG_UPDATE_CURRENT replaces the earlier intent's ids.
            return PendingIntent.getBroadcast(
                context,
                0,
                intent.withType(appWidgetId),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntentFlags.immutableFlag
            )
        }
    }
}
