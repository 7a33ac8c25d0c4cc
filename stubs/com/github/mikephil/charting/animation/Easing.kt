// Stands in for MPAndroidChart's Easing (com.github.PhilJay:MPAndroidChart), which no registry serves:
// the timing curves of the chart's animations.
package com.github.mikephil.charting.animation

import android.animation.TimeInterpolator
import kotlin.math.pow

fun interface EasingFunction : TimeInterpolator

object Easing {
    @JvmField
    val EaseInExpo = EasingFunction { input -> if (input == 0f) 0f else 2f.pow(10f * (input - 1f)) }
}
