package pushnotifications

/**
 * Both calls suspend, so callers must run them from a coroutine.
 */
interface PushNotificationDataSource {

    /**
     * Fetches this device's current information
     *
     * @return Object containing information about this device
     */
    suspend fun fetchDeviceInfo(): PushNotificationDeviceInfo


    /**
     * Saves this device's unique token
     *
     * @param token Device's unique token
     */
    suspend fun saveDeviceToken(token: String?)
}
