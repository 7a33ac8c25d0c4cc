/*
 * Dispatchable action with no payload; every dispatch shares one singleton instance.
 */
package com.miletec.apps.firebase.analytics

import dispatch.DispatchAction
import mini.Action

@Action
data object TrackPermissionsUpdateAction : DispatchAction
