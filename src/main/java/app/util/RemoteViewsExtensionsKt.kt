package app.util

import android.app.PendingIntent
import android.view.View
import android.widget.RemoteViews

/**
 * Sets the same pending intent on multiple click targets.
 *
 * The pending intent is created once and shared by all given views.
 *
 * @param viewIds Array of view IDs to make clickable
 * @param pendingIntentFn Function that creates the PendingIntent
 */
public fun RemoteViews.setOnClickPendingIntents(
    vararg viewIds: Int,
    pendingIntentFn: () -> PendingIntent
) {
    // pendingIntentFn runs exactly once, even when viewIds is empty.
    val pendingIntent = pendingIntentFn()
    viewIds.forEach { id -> setOnClickPendingIntent(id, pendingIntent) }
}

/**
 * Hides a view by setting it to GONE.
 *
 * @param viewId The view ID to hide
 */
public fun RemoteViews.hideView(viewId: Int) {
    // GONE also gives up the view's layout space, unlike INVISIBLE.
    setViewVisibility(viewId, View.GONE)
}

/**
 * Shows a view by setting it to VISIBLE.
 *
 * @param viewId The view ID to show
 */
public fun RemoteViews.showView(viewId: Int) {
    setViewVisibility(viewId, View.VISIBLE)
}
