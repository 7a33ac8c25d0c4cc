/*
 * Reads the system's notification switches and passes them, then device info, to the dispatcher;
 * it also forwards device tokens to the data source for saving. The app-wide switch and a (channel
 * name, enabled) list go out as one status action. Device info is then fetched from the data
 * source and sent as a second action. Each public call starts its own coroutine in the
 * supervisorScope from ScopedJobHolder, so it returns before that work finishes.
 */
package pushnotifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import app.dispatch.Dispatcher
import app.jobs.ScopedJobHolder
import com.miletec.apps.domain.pushnotifications.PushNotificationDeviceInfoLoaded
import com.miletec.apps.domain.pushnotifications.PushNotificationsStatusReceivedAction
import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.launch

class PushNotificationsHandler(
    val context: Context,
    val dispatcher: Dispatcher,
    val delegate: PushNotificationDataSource
) : ScopedJobHolder() {

    private fun buildChannelStatuses(notificationManager: NotificationManagerCompat): List<Pair<String, Boolean>> {
        // Gives one pair per channel. Channel names need not be unique, so a name can
        // repeat.
        return notificationManager.notificationChannels.map { channel -> channel.name.toString() to isChannelEnabled(channel, notificationManager) }.toList()
    }

    private fun isChannelEnabled(channel: NotificationChannel, notificationManager: NotificationManagerCompat): Boolean {
        // User closed channel
        if (channel.importance == NotificationManager.IMPORTANCE_NONE) {
            return false
        }

        // getNotificationChannelGroup and isBlocked need API 28 (P), so on older versions only the
        // channel's importance is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val group = notificationManager.getNotificationChannelGroup(channel.group);
            if (group != null && group.isBlocked) {

                // User closed channel group
                return false;
            }
        }

        return true
    }

    fun publishStatusAndLoadDeviceInfo() {
        supervisorScope.launch {
            val notificationManager = NotificationManagerCompat.from(context)

            dispatcher.dispatch(PushNotificationsStatusReceivedAction(notificationManager.areNotificationsEnabled(), buildChannelStatuses(notificationManager)))
            // This runs after the status dispatch, so if fetchDeviceInfo throws, the status has
            // already been sent.
            dispatcher.dispatch(PushNotificationDeviceInfoLoaded(delegate.fetchDeviceInfo()))
        }
    }

    /**
     * The token may be null, and it goes to the data source unchanged.
     */
    fun registerDeviceToken(token: String?) {
        supervisorScope.launch {
            delegate.saveDeviceToken(token)
        }
    }
}
