/*
 * A single rating trigger for the login event type, passing true as TriggerRatingTag's second
 * argument.
 */
package com.miletec.apps.domain.authn

import com.miletec.apps.ui.ralsarex.ratings.RatingsEventType
import com.miletec.apps.ui.ralsarex.ratings.TriggerRatingTag
import mini.Action

@Action
data object LoginSuccessRatingTriggerAction : TriggerRatingTag(
    RatingsEventType.LOGIN,
    true
)
