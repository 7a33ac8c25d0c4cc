package com.miletec.apps.ui.ralsarex.ratings

/**
 * Identifies the event behind a rating check and is passed to shouldShowRatings.
 */
enum class RatingsEventType {
    PLAN, INVOICE, TOP_UP, LOGIN, SETTINGS
}
