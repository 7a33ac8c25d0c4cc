/*
 * Stores a widget id as the intent's MIME type, changing the same intent and returning it for
 * chaining.
 */
package app.widget

import android.content.Intent

fun Intent.withType(appWidgetId: Int): Intent {
    // The type takes part in Intent.filterEquals, so different ids give intents the system treats
    // as distinct.
    type = appWidgetId.toString()
    return this
}
