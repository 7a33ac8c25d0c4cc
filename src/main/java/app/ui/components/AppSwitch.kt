/*
 * Draws a Material Switch with its on and off thumb and track colours taken from
 * AppColors.palette.
 */
package app.ui.components

import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.text.AppColors

/** A switch in the app's colours: the brand colour when on, grey when off. */
@Composable
fun AppSwitch(
    checked: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onCheckedChange: ((Boolean) -> Unit)?,
) {
    // Only the checked and unchecked colours are set, so the disabled colours stay at
    // SwitchDefaults. A null onCheckedChange leaves the switch with no toggle handler.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = AppColors.palette.primary,
            checkedTrackColor = AppColors.palette.primaryLight,
            uncheckedThumbColor = AppColors.palette.greyLightest,
            uncheckedTrackColor = AppColors.palette.greyLight,
        ),
    )
}
