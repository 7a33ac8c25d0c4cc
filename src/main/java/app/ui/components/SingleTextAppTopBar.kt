/*
 * Builds a top app bar with one title line, an optional back-arrow button and action items by
 * wrapping the title and icon in composable lambdas and passing them to InsetAwareTopAppBar.
 * Colors default to the palette, and the content color is derived from the background unless a
 * caller supplies it.
 */
package app.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.text.StrokeSpec
import app.text.paletteOf
import androidx.compose.ui.text.style.TextOverflow

/**
 * App top bar variant with a single text title and an optional navigation icon.
 */
@Composable
fun SingleTextAppTopBar(
    modifier: Modifier = Modifier,
    onNavigationClick: () -> Unit = {},
    title: String,
    showNavigationIcon: Boolean = true,
    backgroundColor: Color = MaterialTheme.paletteOf().appBarBackground,
    contentColor: Color = contentColorFor(backgroundColor),
    style: TopAppBarStyle = StrokeSpec.thinStroke,
    actions: List<ActionItem> = emptyList(),
) {
    // The 1 and TextOverflow.Ellipsis arguments are passed positionally, so a long title is cut
    // with an ellipsis, and the end padding keeps it 16dp clear of what follows.
    val titleContent: @Composable () -> Unit = {
        Title(
            modifier = Modifier
                .padding(end = 16.dp),
            text = title,
            1,
            TextOverflow.Ellipsis,
        )
    }
    // The tint comes from the palette, not from contentColor, so a custom contentColor does not
    // recolor the arrow.
    val navigationIcon: @Composable () -> Unit = {
        ArrowBackIconButton(
            onClick = onNavigationClick,
            tint = MaterialTheme.paletteOf().appBarIcon
        )
    }
    // Hiding the icon passes null instead of the lambda, so the bar gets no navigation content at
    // all.
    InsetAwareTopAppBar(
        modifier = modifier,
        title = titleContent,
        navigationIcon = if (showNavigationIcon) navigationIcon else null,
        actions = actions,
        containerColor = backgroundColor,
        contentColor = contentColor,
        style = style,
    )
}
