/*
 * Dispatchable action carrying one user Property, compared by value as a data class.
 */
package com.miletec.apps.firebase.analytics

import app.analytics.Property
import dispatch.DispatchAction
import mini.Action

@Action
data class TrackUserPropertyAction(val userProperty: Property) : DispatchAction
