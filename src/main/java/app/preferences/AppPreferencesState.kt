package app.preferences

/**
 * Defaults: terms not accepted, data collection off, empty pseudo id.
 */
data class AppPreferencesState(
    val tosAccepted: Boolean = false,
    val dataCollectionPermissionsInfo: DataCollectionPermissionsInfo = DataCollectionPermissionsInfo(),
    val consentsInfo: ConsentsInfo = ConsentsInfo(),
    val dataCollectionEnabled: Boolean = false,
    val userPseudoId: String = ""
)
