/*
 * Builds the immutable PendingIntent a home-screen widget uses to open MainActivity;
 * getPendingIntent only delegates to createPendingIntent, which targets the activity explicitly
 * and tags the intent with the widget id.
 */
@file:JvmName("WidgetPendingIntents")

package app.widget

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.core.PendingIntentFlags
import com.miletec.apps.ui.base.MainActivity

fun getPendingIntent(context: Context, appWidgetId: Int): PendingIntent {
    return createPendingIntent(context, appWidgetId)
}

fun createPendingIntent(
    context: Context,
    appWidgetId: Int
): PendingIntent {
    val intent = Intent().apply {
        `package` = "es.joimobile.mijoimobile"
        // An explicit component means the intent needs no matching intent filter to reach
        // MainActivity.
        component = ComponentName(context, MainActivity::class.java)
    }

    // The request code is fixed at 0, so the id-based type is what keeps one widget's
    // PendingIntent from matching and reusing another's.
    return PendingIntent.getActivity(
        /* context = */ context,
        /* requestCode = */ 0,
        /* intent = */ intent.withType(appWidgetId),
        /* flags = */ PendingIntentFlags.immutableFlag
    )
}
