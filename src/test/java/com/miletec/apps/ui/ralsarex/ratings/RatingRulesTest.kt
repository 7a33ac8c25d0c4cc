package com.miletec.apps.ui.ralsarex.ratings

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The review prompt comes on every third login and after a shown invoice, a top-up or a plan,
 * once its lifetime since the last prompt has passed; answering it hides it and starts the lifetime
 * again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RatingRulesTest {

    private class Repository(var data: RatingPersistedData? = null) : RatingRepository {
        override fun loadRatingData(): RatingPersistedData? = data
        override fun saveRatingData(persistedData: RatingPersistedData) { data = persistedData }
    }

    private object Login : TriggerRatingTag(RatingsEventType.LOGIN, true)
    private object TopUp : TriggerRatingTag(RatingsEventType.TOP_UP, true)
    private object Disabled : TriggerRatingTag(RatingsEventType.INVOICE, false)

    @Test
    fun everyThirdLoginAndEachTopUpPromptUntilAnswered() {
        val repository = Repository()
        val store = RatingStore(RatingControllerImpl(repository))

        store.onTriggerRating(Login)
        store.onTriggerRating(Login)
        assertFalse(store.state.showDialog)
        store.onTriggerRating(Login)
        assertTrue(store.state.showDialog)
        assertEquals(0, repository.data!!.successfulLogins)

        store.onInteractWithRatingDialog(InteractWithRatingDialogAction(UserInteraction.YES))
        assertFalse(store.state.showDialog)
        assertTrue(repository.data!!.userHasInteracted)

        // Within the lifetime of the last answer nothing prompts again.
        store.onTriggerRating(TopUp)
        assertFalse(store.state.showDialog)
    }

    @Test
    fun aTopUpPromptsOnceTheLifetimeHasPassedButADisabledTriggerNever() {
        val longAgo = System.currentTimeMillis() - RATING_NOT_INTERACTED_LIFETIME_MILLIS - 1
        val repository = Repository(RatingPersistedData(longAgo, 0, false))
        val store = RatingStore(RatingControllerImpl(repository))

        store.onTriggerRating(Disabled)
        assertFalse(store.state.showDialog)
        store.onTriggerRating(TopUp)
        assertTrue(store.state.showDialog)
    }
}
