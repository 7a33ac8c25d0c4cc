/*
 * Snaps a number down to a step size chosen by its magnitude and maxVal.
 */
package app.core

import kotlin.math.floor

fun Number.roundStep(maxVal: Int): Float{
    val kValue = 2
    return when {
        this.toDouble() < 1 -> 0.1f
        this.toDouble() < 2 -> 1f
        // Recursing with maxVal 2 lands in the else branch, as the value is already at least 2: 7
        // with maxVal 10 gives 2 * floor(3.5) = 6.
        this.toDouble() < maxVal -> roundStep(kValue)
        else -> maxVal.toFloat() * floor(this.toDouble() / maxVal).toFloat()
    }
}
