// Stands in for the push-notification SDK behind the app's PushNotificationDataSource (its device
// registration), which no registry serves. No push service is reached, so no push token is issued: it
// keeps the user id the device is registered with in the app's preferences, and answers the device id
// from the platform's per-device id.
package pushnotifications

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PushSdkInitializer(
    private val context: Context,
    private val preferences: SharedPreferences
) : PushNotificationDataSource {

    override suspend fun fetchDeviceInfo(): PushNotificationDeviceInfo = withContext(Dispatchers.IO) {
        // No push service issues a device token here, so the token keeps its empty default.
        PushNotificationDeviceInfo(deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty())
    }

    /** Registers the device under the given user id; null clears the registration. */
    override suspend fun saveDeviceToken(token: String?) = withContext(Dispatchers.IO) {
        preferences.edit().apply { if (token == null) remove(KEY_CONTACT) else putString(KEY_CONTACT, token) }.apply()
    }

    private companion object {
        const val KEY_CONTACT = "push_sdk_contact"
    }
}
