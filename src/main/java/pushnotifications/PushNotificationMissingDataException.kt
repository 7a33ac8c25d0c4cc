/*
 * Exception whose message carries the notification's url and type, either possibly null.
 */
package pushnotifications

class PushNotificationMissingDataException(url: String?, type: String?) : Exception("Salesforce push notification had missing data. Url: $url -- Type: $type")
