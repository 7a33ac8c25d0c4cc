/*
 * Dispatchable action wrapping one AnalyticsEvent, compared by value as a data class.
 */
package com.miletec.apps.firebase.analytics

import app.analytics.AnalyticsEvent
import dispatch.DispatchAction
import mini.Action

@Action
data class TrackEventAction(val event: AnalyticsEvent): DispatchAction
