/*
 * Store for FirebaseIdsState. Fetch requests go to the sync object, and fetched results are
 * written into the state through setState.
 */
package com.miletec.apps.firebase.ids

import app.dispatch.BaseStore
import app.firebase.ids.FirebaseIdsState
import app.firebase.ids.FirebaseIdsSync

class FirebaseIdsStore(private val controller: FirebaseIdsSync) : BaseStore<FirebaseIdsState>() {

  /**
   * copy is called positionally, so the ID must be the state's first constructor parameter and the
   * token its second.
   */
  fun onFirebaseIdsFetched(action: FirebaseIdsFetchedAction) =
    setState(state.copy(action.installationId, action.installationAuthToken))

  /**
   * Changes no state itself; state changes only in onFirebaseIdsFetched.
   */
  fun onFetchFirebaseIds(action: FetchFirebaseIdsAction) =
    controller.dispatchFetchedIds()
}
