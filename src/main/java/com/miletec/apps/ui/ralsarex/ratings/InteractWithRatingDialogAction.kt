/*
 * Wraps one UserInteraction value as a mini action for dispatching.
 */
package com.miletec.apps.ui.ralsarex.ratings

import mini.Action

@Action
data class InteractWithRatingDialogAction(val interaction: UserInteraction)
