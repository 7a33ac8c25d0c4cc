/*
 * Converts degrees to radians as value * 2 * PI / 360, so 180f gives about 3.1416f.
 */
package app.ui.components

fun Float.toRadians(): Float = times(2)
    .times(Math.PI)
    .div(360).toFloat()
