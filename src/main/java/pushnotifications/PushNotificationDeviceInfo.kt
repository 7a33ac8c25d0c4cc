/*
 * Holds a device's id and push token as one immutable value.
 */
package pushnotifications

data class PushNotificationDeviceInfo(
    val deviceId: String = "",
    val deviceToken: String = ""
) {

}
