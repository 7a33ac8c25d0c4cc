/*
 * Immutable snapshot of consent settings: terms not accepted, collection disabled, request dates
 * taken at construction.
 */
package app.preferences

data class AppPreferencesState(
    val isTosAccepted: Boolean = false,
    val dataCollectionPermissionsInfo: DataCollectionPermissionsInfo = DataCollectionPermissionsInfo(),
    val consentsInfo: ConsentsInfo = ConsentsInfo(),
    val isDataCollectionEnabled: Boolean = false,
    val userPseudoId: String = ""
)
