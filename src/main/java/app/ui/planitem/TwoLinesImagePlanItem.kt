/*
 * Lays out plan rows made of a 24 dp accent-tinted icon followed by the caller's content.
 * GenericImagePlanItem builds the row shell, and the other two composables only supply its
 * content. OneLineImagePlanItem shows one styled text in which a highlighted part stands out.
 * TwoLinesImagePlanItem stacks a body line over a detail line.
 */
package app.ui.planitem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.miletec.apps.ui.utils.SubstringSpanStyle
import com.miletec.apps.ui.utils.buildLinkAnnotatedString
import app.ui.components.AppImage
import app.placeholders.withPlaceholder
import app.ui.components.BodyText
import app.ui.components.DetailText
import app.text.AccentColor
import app.text.TextStyles

@Composable
fun GenericImagePlanItem(
    modifier: Modifier = Modifier,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    image: Int,
    content: @Composable () -> Unit = {}
) {
    Box {
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = verticalAlignment
        ) {
            // Weight with fill = false lets the icon-and-content row take at most the width that
            // is left, without stretching it, so long content stays within the row.
            Row(
                modifier = Modifier.weight(1f, fill = false),
                verticalAlignment = verticalAlignment
            ) {
                // The tint replaces the drawable's own colors with AccentColor.
                AppImage(
                    image,
                    null,
                    Modifier.size(24.dp).withPlaceholder(),
                    colorFilter = ColorFilter.tint(AccentColor.accentColor)
                )
                Spacer(modifier = Modifier.width(6.dp))
                content()
            }
        }
    }
}

@Composable
fun OneLineImagePlanItem(
    modifier: Modifier = Modifier,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    image: Int,
    highlightText: String,
    fullText: String
) {
    // The whole fullText gets the body span and highlightText gets the emphasis span, so only the
    // highlighted part looks different.
    GenericImagePlanItem(modifier = modifier, verticalAlignment = verticalAlignment, image = image, content = {
        Text(
            text = buildLinkAnnotatedString(
                fullText,
                listOf(
                    SubstringSpanStyle(
                        fullText,
                        TextStyles.body.toSpanStyle()
                    ),
                    SubstringSpanStyle(
                        highlightText,
                        TextStyles.emphasis.toSpanStyle()
                    )
                )
            ),
            modifier = Modifier
        )
    })
}

@Composable
fun TwoLinesImagePlanItem(
    modifier: Modifier = Modifier,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    image: Int,
    text: String,
    subText: String
) {
    // The padding is chained after the caller's modifier, so the 4 dp inset sits inside any size
    // or background the caller set.
    GenericImagePlanItem(modifier = modifier.padding(4.dp), verticalAlignment = verticalAlignment, image = image) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // UI tests find the lines by these tags, so renaming a tag breaks those lookups.
            BodyText(
                Modifier.withPlaceholder().testTag("twoLinesImageListItemText"),
                text
            )
            DetailText(
                subText,
                Modifier.withPlaceholder().testTag("twoLinesImageListItemSubText")
            )
        }
    }
}
