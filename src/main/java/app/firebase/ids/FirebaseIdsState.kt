/*
 * Holds the Firebase installation id and auth token, null until set.
 */
package app.firebase.ids

data class FirebaseIdsState(
    val firebaseInstallationId: String? = null,
    val firebaseInstallationAuthenticationToken: String? = null
)
