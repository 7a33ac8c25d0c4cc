/*
 * Carries the user-property key that AnalyticsStore.clearUserProperty removes from the tracker.
 */
package com.miletec.apps.firebase.analytics

import app.analytics.PropertyKey
import dispatch.AppAction

import mini.Action

@Action
data class ClearUserPropertyAction(
    val userPropertyType: PropertyKey
) : AppAction
