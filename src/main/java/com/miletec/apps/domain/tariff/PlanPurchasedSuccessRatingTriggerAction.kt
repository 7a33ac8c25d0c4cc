/*
 * A stateless singleton action carrying a PLAN ratings-event trigger tag, so every dispatch reuses
 * the same instance.
 */
package com.miletec.apps.domain.tariff

import com.miletec.apps.ui.ralsarex.ratings.RatingsEventType
import com.miletec.apps.ui.ralsarex.ratings.TriggerRatingTag

import mini.Action

@Action
data object PlanPurchasedSuccessRatingTriggerAction :
    TriggerRatingTag(RatingsEventType.PLAN, true)
