/*
 * Holds RatingState for the rating dialog and seeds it from the controller's persisted record. On
 * each trigger it asks the controller whether to show the dialog. Dismissing the dialog stamps the
 * current time and writes the record back through the controller.
 */
package com.miletec.apps.ui.ralsarex.ratings

import app.dispatch.BaseStore
import java.util.Date

class RatingStore(
    private val ratingController: RatingController
) : BaseStore<RatingState>() {
    override fun initialState(): RatingState {
        val data = ratingController.loadPersistedRating()
        return RatingState(
            lastUpdated = data.lastUpdated,
            loginAttempts = data.successfulLogins
        )
    }

    fun onTriggerRating(action: TriggerRatingTag) {
        val showRatings = ratingController.shouldShowRatings(
            state.lastUpdated,
            action.triggerRatingCheck,
            action.eventType
        )

        setState(
            state.copy(
                showDialog = showRatings
            )
        )
    }

    /**
     * Only NO stores userHasInteracted as false; YES and UNKNOWN both store true. The saved
     * timestamp and login count are read from state after setState.
     */
    fun onInteractWithRatingDialog(action: InteractWithRatingDialogAction) {
        setState(
            state.copy(
                showDialog = false,
                lastUpdated = Date().time
            )
        )

        ratingController.saveRatings(
            RatingPersistedData(
                lastUpdated = state.lastUpdated,
                successfulLogins = state.loginAttempts,
                userHasInteracted = action.interaction != UserInteraction.NO,
            )
        )
    }
}
