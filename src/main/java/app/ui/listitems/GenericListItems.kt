/*
 * These composables build one list row with a leading slot, free content and an optional trailing
 * icon. The two image variants each draw a 40dp leading image and hand it to ListItemWithSlots.
 * ListItemWithSlots places that image, a 16dp gap and the caller's content in sequence, then
 * passes the group to ListItemWithLabel. ListItemWithLabel owns the row layout, the click handling
 * and the trailing icon. Every variant defaults the trailing icon to ic_arrow_goto; passing null
 * removes it.
 */
package app.ui.listitems

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.placeholders.LocalLoadingState
import app.placeholders.withPlaceholder
import app.ui.components.AppIcon
import app.ui.components.AppImage
import es.joimobile.mijoimobile.R

/**
 * Leading image comes from an in-memory bitmap; the optional tint is applied through a colour
 * filter.
 */
@Composable
fun ImageListItemPainter(
    modifier: Modifier = Modifier,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    leadingIcon: ImageBitmap,
    trailingIconRes: Int? = R.drawable.ic_arrow_goto,
    placeholder: Shape = RectangleShape,
    leadingTint: Color? = null,
    trailingTint: Color? = null,
    onClick: (() -> Unit)? = null,
    trailingContent: @Composable () -> Unit = {},
) {
    // With no leadingTint the filter stays null, so the bitmap is drawn in its own colours.
    val colorFilter = leadingTint?.let {
        ColorFilter.tint(it)
    }
    ListItemWithSlots(
        modifier = modifier,
        verticalAlignment = verticalAlignment,
        leadingContent = {
            Image(
                bitmap = leadingIcon,
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .withPlaceholder(shape = placeholder)
                    .testTag("genericImageListItemLeadingIcon"),
                colorFilter = colorFilter
            )
        },
        trailingIconRes = trailingIconRes,
        trailingTint = trailingTint,
        onClick = onClick,
        trailingContent = trailingContent
    )
}

/**
 * Same row as ImageListItemPainter, but the leading image is loaded from a drawable resource and
 * the tint goes straight to AppImage. Both variants use the same test tag, so tests cannot tell
 * them apart by tag.
 */
@Composable
fun ImageListItemResource(
    modifier: Modifier = Modifier,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    @DrawableRes leadingIconRes: Int,
    @DrawableRes trailingIconRes: Int? = R.drawable.ic_arrow_goto,
    onClick: (() -> Unit)? = null,
    leadingTint: Color? = null,
    trailingTint: Color? = null,
    placeholder: Shape = RectangleShape,
    trailingContent: @Composable () -> Unit = {},
) {
    ListItemWithSlots(
        modifier = modifier,
        verticalAlignment = verticalAlignment,
        leadingContent = {
            AppImage(
                drawableId = leadingIconRes,
                contentDescription = null,
                modifier =
                    Modifier
                        .size(40.dp)
                        .withPlaceholder(shape = placeholder)
                        .testTag("genericImageListItemLeadingIcon"),
                tint = leadingTint,
            )
        },
        trailingIconRes = trailingIconRes,
        trailingTint = trailingTint,
        onClick = onClick,
        trailingContent = trailingContent,
    )
}

@Composable
fun ListItemWithSlots(
    modifier: Modifier = Modifier,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    leadingContent: @Composable () -> Unit = {},
    @DrawableRes trailingIconRes: Int? = R.drawable.ic_arrow_goto,
    trailingTint: Color? = null,
    onClick: (() -> Unit)? = null,
    trailingContent: @Composable () -> Unit = {},
) {
    // The leading content, spacer and trailing content all go into the single weighted content row
    // of ListItemWithLabel. trailingContent therefore sits just after the leading image, not at
    // the row's far edge.
    ListItemWithLabel(
        modifier = modifier,
        verticalAlignment = verticalAlignment,
        trailingIconRes = trailingIconRes,
        trailingTint = trailingTint,
        onClick = onClick,
        content = {
            leadingContent()
            Spacer(modifier = Modifier.width(16.dp))
            trailingContent()
        },
    )
}

@Composable
fun ListItemWithLabel(
    modifier: Modifier = Modifier,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    @DrawableRes trailingIconRes: Int? = R.drawable.ic_arrow_goto,
    trailingTint: Color? = null,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit = {},
) {
    // This value is used as a boolean here, so the composition local must provide a Boolean.
    val isLoading = LocalLoadingState.current

    // Clicks are disabled while the loading state is active
    val enabled = onClick != null && !isLoading

    // The click target is the whole Box, including the row's padding.
    Box(
        modifier = modifier.clickable(
            enabled = enabled,
            onClick = remember(onClick) { { onClick!!.invoke() } },
        ),
    ) {
        // SpaceBetween pushes the trailing icon to the right edge. The padding is 16dp
        // horizontally and 14dp vertically.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                    vertical = 14.dp,
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = verticalAlignment,
        ) {
            Row(
                modifier = Modifier.weight(1f, fill = false),
                verticalAlignment = verticalAlignment,
            ) {
                content()
            }

            // A null resource drops both the 16dp spacer and the icon.
            trailingIconRes?.let {
                Spacer(modifier = Modifier.width(16.dp))
                // The call is split so that, without a trailingTint, AppIcon keeps its own default
                // tint instead of receiving null.
                if (trailingTint != null) {
                    AppIcon(
                        drawableResId = trailingIconRes,
                        contentDescription = null,
                        tint = trailingTint,
                    )
                } else {
                    AppIcon(
                        drawableResId = trailingIconRes,
                        contentDescription = null,
                    )
                }
            }
        }
    }
}
