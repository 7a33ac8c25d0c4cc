/*
 * Holds the rating UI state. At startup it seeds the last update time and the login count from the
 * controller's persisted record. Each trigger action asks the controller whether to show the
 * dialog. Any interaction with the dialog hides it, stamps the current time and saves a new
 * record.
 */
package com.miletec.apps.ui.home.ratings

import app.dispatch.BaseStore

import java.util.Date

internal class RatingStore(
        private val ratingController: RatingController
) : BaseStore<RatingState>() {

    fun onRatingTriggered(action: TriggerRatingTag) {
        val shouldDisplayRateDialog = ratingController.shouldShowRatings(
                state.lastUpdated,
                action.triggerRatingCheck,
                action.eventType
        )

        state = state.copy(showDialog = shouldDisplayRateDialog)
    }

    fun interactWithRatingDialog(action: InteractWithRatingDialogAction) {
        // The state is updated first, so the saved record carries the new timestamp.
        state = state.copy(showDialog = false,  lastUpdated = Date().time)
        ratingController.saveRatings(
                RatingPersistedData(
                        lastUpdated = state.lastUpdated,
                        successfulLogins = state.loginAttempts,
                        userHasInteracted = action.interaction != UserInteraction.NO
                )
        )
    }

    override fun initialState(): RatingState =
        ratingController.loadPersistedRating().let {
            RatingState(lastUpdated = it.lastUpdated, loginAttempts = it.successfulLogins)
        }
}
