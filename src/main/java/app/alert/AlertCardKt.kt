/*
 * Renders an alert card: a colored stripe on the left, then a warning icon with a title, a
 * message, an optional link and an optional close icon. The level sets one color for the stripe
 * and the icon tint, and AlertText uses it to choose the title style. The link shows only when
 * both its text and its callback are non-null, and the close icon only when onClose is non-null.
 * Each part carries a test tag so UI tests can find it.
 */
package app.alert

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.text.AppColors
import app.ui.cards.CardContainer
import app.ui.components.AppIcon
import app.ui.components.bodySmallHighEmphasisLeft
import app.ui.components.linkSmall
import app.ui.components.quantitySAlert
import app.ui.components.quantitySInfo
import app.ui.spacers.HorizontalSpacer
import app.ui.spacers.VerticalSpacer
import es.joimobile.mijoimobile.R

@Composable
fun AlertCard(
    modifier: Modifier = Modifier,
    level: NotificationStyle,
    title: String,
    message: String,
    linkText: String?,
    onLinkClick: (() -> Unit)?,
    onClose: (() -> Unit)?
) {
    // One color is used for both the stripe and the icon tint, so the two always match the level.
    val container_color = when (level) {
        NotificationStyle.INFO -> AppColors.palette.info
        NotificationStyle.ALERT -> AppColors.palette.alert
    }

    CardContainer(
        modifier = modifier.testTag("alertCardContainer")
    ) {
        // IntrinsicSize.Min gives the row a bounded height taken from its content, so the stripe's
        // fillMaxHeight stretches to that height and does not collapse or grow without limit.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
        ) {
            Box(
                modifier = Modifier
                    .width(8.dp)
                    .fillMaxHeight()
                    .background(container_color),
            )
            Row(
                modifier = Modifier.padding(12.dp)
            ) {
                // weight(1f) gives the text column all the width the close icon leaves, so long
                // text wraps and the icon stays at the right edge.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        AppIcon(
                            drawableResId = R.drawable.ic_warning,
                            contentDescription = null,
                            tint = container_color,
                            modifier = Modifier.size(24.dp)
                        )
                        HorizontalSpacer(width = 8.dp)
                        AlertText(
                            modifier = Modifier.testTag("alertCardTitle"),
                            level = level,
                            text = title
                        )
                    }
                    // The 32dp start padding equals the 24dp icon plus the 8dp spacer, which lines
                    // the message and link up with the title text.
                    Column(
                        modifier = Modifier.padding(start = 32.dp),
                    ) {
                        VerticalSpacer(height = 4.dp)
                        bodySmallHighEmphasisLeft(
                            modifier = Modifier.testTag("alertCardMessage"),
                            text = message,
                        )
                        // Both values must be present: link text without a callback, or a callback
                        // without text, shows no link.
                        if (linkText != null && onLinkClick != null) {
                            VerticalSpacer(height = 4.dp)
                            // clickable comes after padding, so the 4dp vertical padding lies
                            // outside the touch area.
                            linkSmall(
                                modifier = Modifier
                                    .testTag("alertCardLink")
                                    .padding(vertical = 4.dp)
                                    .clickable(onClick = onLinkClick),
                                text = linkText
                            )
                        }
                    }
                }
                onClose?.let {
                    // The spacer sits inside let, so no trailing gap appears when there is no
                    // close icon.
                    HorizontalSpacer(width = 8.dp)
                    AppIcon(
                        drawableResId = R.drawable.ic_close,
                        contentDescription = null,
                        modifier = Modifier
                            .testTag("alertCardCloseButton")
                            .clickable(onClick = it),
                    )
                }
            }
        }
    }
}

/**
 * Shows the title in the text style that matches the level.
 */
@Composable
private fun AlertText(
    modifier: Modifier,
    level: NotificationStyle,
    text: String
) {
    when (level) {
        NotificationStyle.INFO -> {
            quantitySInfo(
                modifier = modifier,
                text = text,
            )
        }

        NotificationStyle.ALERT -> {
            quantitySAlert(
                modifier = modifier,
                text = text,
            )
        }
        else -> {}
    }
}
