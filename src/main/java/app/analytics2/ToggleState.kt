/*
 * Maps a boolean switch state to the label "turn_on" or "turn_off" for analytics.
 */
package app.analytics2

object ToggleState {
    fun stateName(isOn: Boolean) = if (isOn) "turn_on" else "turn_off"
}
