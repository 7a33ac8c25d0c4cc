/*
 * Payload-free action; the store answers it by calling dispatchFetchedIds on its sync object.
 */
package com.miletec.apps.firebase.ids

import mini.Action

@Action
data object FetchFirebaseIdsAction
