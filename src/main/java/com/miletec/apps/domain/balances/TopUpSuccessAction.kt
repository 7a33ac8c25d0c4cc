/*
 * An action object that passes RatingsEventType.TOP_UP and true to the TriggerRatingTag
 * constructor.
 */
package com.miletec.apps.domain.balances

import com.miletec.apps.ui.ralsarex.ratings.RatingsEventType
import com.miletec.apps.ui.ralsarex.ratings.TriggerRatingTag

import mini.Action

@Action
data object TopUpSuccessAction : TriggerRatingTag(RatingsEventType.TOP_UP, true)
