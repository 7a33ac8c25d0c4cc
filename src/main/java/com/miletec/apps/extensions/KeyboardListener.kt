/*
 * Runs onLayoutChanged on every global layout of the activity's content view while the owner is
 * resumed, and refreshes screenHeight from the default display on each resume. As a lifecycle
 * observer, onResume adds the shared listener and onPause removes it, so the two must stay paired.
 */
package com.miletec.apps.extensions

import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class KeyboardListener(
    val activity: FragmentActivity,
    val onLayoutChanged: () -> Unit
) : LifecycleObserver {
    lateinit var rootView: View
    var screenHeight = 0

    // The same instance is added in onResume and removed in onPause
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { onLayoutChanged() }

    fun updateScreenHeight() {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)

        screenHeight = displayMetrics.heightPixels
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        rootView = ActivityCompat.requireViewById<View>(activity, android.R.id.content)
        updateScreenHeight()
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        // Called once directly so the callback runs on resume even if no layout pass follows.
        onLayoutChanged()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }
}
