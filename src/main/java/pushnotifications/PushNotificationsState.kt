/*
 * State slice whose device info is null unless a value is supplied.
 */
package pushnotifications

data class PushNotificationsState(
    val deviceInfo: PushNotificationDeviceInfo? = null
) {

}
