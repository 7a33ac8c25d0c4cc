/*
 * Draws a top app bar that pads its content clear of the status and navigation bar insets, while a
 * surrounding surface supplies the background color and the elevation taken from the style. The
 * first overload turns a list of action items into icon buttons and hands them as a slot to the
 * second overload, which does all of the layout. The bar sits in a full-width box, so a one-pixel
 * divider can be laid over its bottom edge when the style asks for it.
 */
package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.TopAppBar
import androidx.compose.material.contentColorFor
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.text.SchemeColors
import app.ui.components.ActionItem
import app.ui.components.TopAppBarStyle
import androidx.compose.ui.graphics.Color

@Composable
fun InsetAwareTopAppBar(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: List<ActionItem> = emptyList(),
    containerColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = contentColorFor(containerColor),
    style: TopAppBarStyle
) {
    InsetAwareTopAppBar(
        modifier = modifier,
        title = title,
        navigationIcon = navigationIcon,
        actions = {
            actions.forEach { action ->
                IconButton(onClick = { action.onClick() }, modifier = Modifier.testTag(action.label)) {
                    // Uses iconRes and falls back to drawableRes only when iconRes is null. No
                    // content description is passed, so the test tag built from the action's label
                    // is the only per-button identifier set here, and two actions with the same
                    // label get the same tag.
                    AppIcon(action.iconRes ?: action.drawableRes, null)
                }
            }
        },
        containerColor = containerColor,
        contentColor = contentColor,
        style = style
    )
}

@Composable
fun InsetAwareTopAppBar(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    containerColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = contentColorFor(containerColor),
    style: TopAppBarStyle
) {
    Surface(
        modifier = modifier,
        color = containerColor,
        elevation = style.elevation,
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
            // The app bar itself stays transparent and flat; the surface provides color and elevation
            TopAppBar(
                title = title,
                modifier = Modifier.statusBarsPadding().navigationBarsPadding(),
                navigationIcon = navigationIcon,
                actions = actions,
                backgroundColor = Color.Transparent,
                contentColor = contentColor,
                elevation = 0.dp
            )
            if (style.showDivider) {
                // Because it is drawn after the TopAppBar in the same Box and aligned to the
                // bottom, the divider overlays the bar's last pixel row instead of adding height
                // below it.
                Divider(
                    modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter).height(1.dp),
                    color = SchemeColors.overlayColor
                )
            }
        }
    }
}
