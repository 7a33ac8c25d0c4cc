package app.datacollection

/**
 * Turns the data-collection SDK on or off from the app's flags.
 */
interface DataCollectionContract {

    fun initialize(
        remoteDataCollectionEnabled: Boolean,
        localDataCollectionEnabled: Boolean,
        dataCollectionNotificationEnabled: Boolean,
        tosAccepted: Boolean
    )

    fun setUserId(userId: String)
}
