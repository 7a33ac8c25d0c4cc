package com.miletec.apps.ui.ralsarex.ratings

import mini.Action

/**
 * triggerRatingCheck defaults to false. Both fields are forwarded to shouldShowRatings.
 */
@Action
abstract class TriggerRatingTag(
        val eventType: RatingsEventType,
        val triggerRatingCheck: Boolean = false
)
