/*
 * Material buttons drawn from a shared style object: one composable picks the background color
 * from pressed, focused and hovered state, and the others add a loading mode on top of it. The
 * text-label loading variant builds a Text slot and a progress indicator and passes them to the
 * slot-based loading variant, which then wraps its slots in GenericButton. A single remembered
 * MutableInteractionSource feeds both the Material button and the focusable modifier, so hover and
 * press are read from one place.
 */
package buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Renders an OutlinedButton when style.outlined is set and a filled Button otherwise. Both
 * branches get the same height floor, focus modifiers, elevation, shape, content colors and 16 dp
 * horizontal, zero vertical padding, so switching styles changes only the border and which
 * ButtonDefaults colors helper is used.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GenericButton(
    modifier: Modifier = Modifier,
    style: GenericButtonStyle = GenericButtonStyle(),
    enabled: Boolean = true,
    focused: Boolean = false,
    forcePressed: Boolean = false,
    onClick: () -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    // Remembered so the same requester and interaction source survive recomposition; recreating
    // the source on each pass would lose hover and press interactions still in progress.
    val focusRequester = remember { FocusRequester() }
    val interactionSource = remember { MutableInteractionSource() }
    // These flags recompose the button whenever the shared source emits hover or press events from
    // the Material button or the focusable modifier.
    val isHovered by interactionSource.collectIsHoveredAsState()
    val isPressed by interactionSource.collectIsPressedAsState()
    // Priority is pressed, then focused, then idle. With forcePressed = true while the pointer
    // hovers, the result is pressedBackgroundColor; with focused = false and a hover, it is
    // focusedBackgroundColor. The focused flag comes from the caller, not from the focus state of
    // the focusable modifier.
    val backgroundColor = when {
        forcePressed || isPressed -> style.pressedBackgroundColor
        focused || isHovered -> style.focusedBackgroundColor
        else -> style.backgroundColor
    }

    // Buttons keep their own size instead of the minimum touch target
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        if (style.outlined) {
            OutlinedButton(
                onClick = onClick,
                modifier = modifier
                    .heightIn(min = style.height)
                    .focusRequester(focusRequester)
                    .focusable(interactionSource = interactionSource),
                enabled = enabled,
                interactionSource = interactionSource,
                elevation = style.elevation.toButtonElevation(),
                shape = style.shape,
                border = BorderStroke(1.dp, style.outlineColor),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = backgroundColor,
                    contentColor = style.contentColor,
                    disabledContentColor = style.disabledContentColor,
                ),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
            ) {
                Column(
                    verticalArrangement = Arrangement.Center
                ) {
                    content()
                }
            }
        } else {
            Button(
                onClick = onClick,
                modifier = modifier
                    .heightIn(min = style.height)
                    .focusRequester(focusRequester)
                    .focusable(interactionSource = interactionSource),
                enabled = enabled,
                interactionSource = interactionSource,
                elevation = style.elevation.toButtonElevation(),
                shape = style.shape,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = backgroundColor,
                    contentColor = style.contentColor,
                    disabledBackgroundColor = style.disabledBackgroundColor,
                    disabledContentColor = style.disabledContentColor,
                ),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
            ) {
                Column(
                    verticalArrangement = Arrangement.Center
                ) {
                    content()
                }
            }
        }
    }
}

/**
 * Text overload: it uppercases the label when style.textStyle.upperCase is set and colors it from
 * LocalContentColor, so the text follows the content and disabled content colors the button
 * provides. While loading, a CircularProgressIndicator takes the label's place.
 */
@Composable
fun GenericLoadingButton(
    modifier: Modifier = Modifier,
    text: String = "",
    loading: Boolean = false,
    style: GenericButtonStyle = GenericButtonStyle(),
    enabled: Boolean = true,
    focused: Boolean = false,
    forcePressed: Boolean = false,
    showLoadingIndicator: Boolean = false,
    onClick: () -> Unit = {},
) {
    GenericLoadingButton(
        modifier = modifier,
        loading = loading,
        style = style,
        enabled = enabled,
        focused = focused,
        forcePressed = forcePressed,
        showLoadingIndicator = showLoadingIndicator,
        onClick = onClick,
        content = {
            val textLabel = if (style.textStyle.upperCase) text.uppercase() else text
            Text(
                text = textLabel,
                style = style.textStyle.textStyle.copy(
                    color = LocalContentColor.current,
                    textAlign = TextAlign.Center,
                ),
            )
        },
        loadingContent = { CircularProgressIndicator() },
    )
}

/**
 * Slot overload. loadingContent defaults to content, so a caller that passes only content sees the
 * same slot whether or not it is loading, though clicks are still suppressed.
 */
@Composable
fun GenericLoadingButton(
    modifier: Modifier = Modifier,
    loading: Boolean = false,
    style: GenericButtonStyle = GenericButtonStyle(),
    enabled: Boolean = true,
    focused: Boolean = false,
    forcePressed: Boolean = false,
    showLoadingIndicator: Boolean = false,
    onClick: () -> Unit = {},
    content: @Composable () -> Unit,
    loadingContent: @Composable () -> Unit = content,
) {
    // Style and state are forwarded unchanged. enabled is not cleared while loading, so the button
    // keeps its enabled colors and only the click is swallowed.
    GenericButton(
        modifier = modifier,
        style = style,
        enabled = enabled,
        focused = focused,
        forcePressed = forcePressed,
        // Clicks are ignored while loading
        onClick = if (loading) ({}) else onClick,
    ) {
        // The outer Column centers the chosen slot horizontally, so the narrower loading row and
        // the label line up in the middle.
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // While loading, loadingContent comes first in a row spaced 8 dp apart, and content
            // follows it only when showLoadingIndicator is true. In every other case content is
            // shown alone.
            when {
                loading -> {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        loadingContent()
                        if (showLoadingIndicator) {
                            content()
                        }
                    }
                }

                else -> {
                    content()
                }
            }
        }
    }
}
