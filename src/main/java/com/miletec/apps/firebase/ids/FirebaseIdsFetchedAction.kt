/*
 * Carries an installation ID and auth token, which the store copies into its state.
 */
package com.miletec.apps.firebase.ids

import mini.Action

@Action
data class FirebaseIdsFetchedAction(val installationId: String, val installationAuthToken: String)
