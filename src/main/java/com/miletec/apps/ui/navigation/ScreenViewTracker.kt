/*
 * Sends one analytics screen-view event per call, built from a fixed screen name and the screen's
 * class, through a lazily resolved dispatcher.
 */
package com.miletec.apps.ui.navigation

import app.analytics.ScreenName
import app.analytics.ScreenView
import app.analytics.ScreenViewEvent
import com.miletec.apps.firebase.analytics.TrackEventAction
import app.dispatch.Dispatcher

/**
 * Tracks a screen view.
 */
internal class ScreenViewTracker(
    private val screenName: ScreenName,
    private val screen: ScreenView.ScreenViewInfo,
    private val dispatcher: Lazy<Dispatcher>
) {
    /**
     * Dispatches a screen view tracking event.
     */
    suspend operator fun invoke() {
        // The dispatcher is resolved on the first call and then reused.
        dispatcher.value.dispatch(
            TrackEventAction(
                ScreenViewEvent(
                    screenName,
                    screen.screenClass
                )
            )
        )
    }
}
