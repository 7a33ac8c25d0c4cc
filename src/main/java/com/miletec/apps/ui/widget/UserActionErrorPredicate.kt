/*
 * Returns true only for the three widget exceptions; null and any other throwable give false.
 */
package com.miletec.apps.ui.widget

internal val UserActionErrorPredicate: (Throwable?) -> Boolean = {
    when (it) {
        is WidgetNotEligibleDataException,
        is WidgetNotLoggedInException,
        is WidgetNeedsAppOrOsUpdateException -> true

        else -> false
    }
}
