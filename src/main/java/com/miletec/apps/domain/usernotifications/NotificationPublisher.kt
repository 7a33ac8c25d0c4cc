package com.miletec.apps.domain.usernotifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
import app.core.PendingIntentFlags
import com.miletec.apps.domain.workers.UserNotificationsWorker
import es.joimobile.mijoimobile.R

/**
 * The consumption threshold notifications: [showNotification] keeps the periodic check of the
 * thresholds running while at least one alert is enabled, [hideNotification] stops it, and
 * [showConsumptionNotification] posts an alert (one per product, on the usage-alerts channel,
 * opening the app when tapped).
 */
object NotificationPublisher {

    const val CONSUMPTION_CHANNEL_ID = "consumption_notifications"

    /** The unique name of the periodic threshold check. */
    const val USER_NOTIFICATIONS_WORK = "UserNotifications"

    /** Starts the periodic threshold check, keeping the one already scheduled. */
    fun showNotification(context: Context) {
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            USER_NOTIFICATIONS_WORK,
            ExistingPeriodicWorkPolicy.KEEP,
            UserNotificationsWorker.createWorkRequest()
        )
    }

    /** Stops the periodic threshold check: no alert is enabled any more. */
    @Suppress("DEPRECATION")
    fun hideNotification() {
        WorkManager.getInstance().cancelUniqueWork(USER_NOTIFICATIONS_WORK)
    }

    fun showConsumptionNotification(context: Context, productId: String, description: String) {
        val notificationManager = NotificationManagerCompat.from(context)
        // Without the user's permission nothing is posted.
        if (!notificationManager.areNotificationsEnabled()) return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CONSUMPTION_CHANNEL_ID,
                context.getString(R.string.notifications_data_title),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }

        val contentIntent = PendingIntent.getActivity(
            context,
            productId.hashCode(),
            (context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent())
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP),
            PendingIntentFlags.immutableFlag or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val notification = NotificationCompat.Builder(context, CONSUMPTION_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.notifications_data_title))
            .setContentText(description)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()

        try {
            // The same product replaces its earlier notification.
            notificationManager.notify(productId.hashCode(), notification)
        } catch (e: SecurityException) {
            // Permission withdrawn between the check and the post: nothing is shown.
        }
    }
}
