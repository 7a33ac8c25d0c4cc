/*
 * Animates a ProgressBar's progress property from one value to another with ObjectAnimator,
 * starting at 100 unless told otherwise.
 */
package app.util

import android.animation.ObjectAnimator
import android.widget.ProgressBar

public fun ProgressBar.animateProgress(
    from: Int = 100,
    to: Int,
    duration: Long = 500L
) {
    val animator = ObjectAnimator.ofInt(this, "progress", from, to)
    animator.duration = duration
    animator.start()
}
