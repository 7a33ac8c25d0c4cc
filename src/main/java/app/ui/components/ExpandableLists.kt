/*
 * Renders a vertical list in which each entry has a clickable header row with an arrow icon and a
 * body that animates open and closed. The extension functions at the top store composable slots on
 * an `ExpandableListScope`. `ExpandableList` fills a fresh scope by running the caller's builder.
 * It then draws the header slot, one `ExpandableListItem` per element with dividers between them,
 * and the footer slot. Each item keeps its own expanded flag, seeded from `expanded`, and animates
 * its icon angle whenever that flag changes.
 */
package app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.spacers.HorizontalSpacer
import es.joimobile.mijoimobile.R

/**
 * Each slot builder only assigns a field, so calling one twice keeps just the last lambda.
 */
fun <T> ExpandableListScope<T>.header(headerContent: @Composable ColumnScope.() -> Unit) {
    header = headerContent
}

fun <T> ExpandableListScope<T>.footer(footerContent: @Composable ColumnScope.() -> Unit) {
    footer = footerContent
}

fun <T> ExpandableListScope<T>.itemHeader(headerContent: @Composable (index: Int, item: T) -> Unit) {
    itemHeader = headerContent
}

fun <T> ExpandableListScope<T>.item(itemContent: @Composable (index: Int, item: T) -> Unit) {
    item = itemContent
}

fun <T> ExpandableListScope<T>.divider(dividerContent: @Composable () -> Unit) {
    divider = dividerContent
}

@Composable
fun <T> ExpandableList(
    modifier: Modifier = Modifier,
    itemModifier: Modifier = Modifier,
    items: List<T>,
    expanded: Boolean = false,
    itemAlignment: ExpandableListScope.ItemAlignment = ExpandableListScope.ItemAlignment.END,
    iconRes: Int = R.drawable.ic_arrow_down,
    iconRotation: ExpandableListScope.IconRotation = ExpandableListScope.IconRotation.ROTATE_180,
    enterTransition: EnterTransition = fadeIn() + expandVertically(),
    exitTransition: ExitTransition = fadeOut() + shrinkVertically(),
    spacing: Dp = 16.dp,
    content: ExpandableListScope<T>.(items: List<T>) -> Unit,
) {
    // The scope is rebuilt on every recomposition, and `content` runs as plain non-composable code
    // that only records slot lambdas.
    val expandableListScope = ExpandableListScope<T>().apply {
        content(items)
    }
    Column(modifier = modifier) {
        expandableListScope.header(this)
        items.forEachIndexed { index, item ->
            ExpandableListItem(
                modifier = itemModifier,
                item = item,
                index = index,
                expanded = expanded,
                itemAlignment = itemAlignment,
                iconRotation = iconRotation,
                iconRes = iconRes,
                enterTransition = enterTransition,
                exitTransition = exitTransition,
                spacing = spacing,
                itemHeader = expandableListScope.itemHeader,
                itemContent = expandableListScope.item,
            )
            // A divider goes only between neighbours: with 3 items, indexes 0 and 1 get one and
            // index 2 does not, and an empty list draws none.
            if (index != items.lastIndex) expandableListScope.divider()
        }
        expandableListScope.footer(this)
    }
}

@Composable
private fun <T> ExpandableListItem(
    modifier: Modifier = Modifier,
    item: T,
    index: Int,
    expanded: Boolean,
    itemAlignment: ExpandableListScope.ItemAlignment = ExpandableListScope.ItemAlignment.END,
    iconRotation: ExpandableListScope.IconRotation = ExpandableListScope.IconRotation.ROTATE_180,
    iconRes: Int,
    enterTransition: EnterTransition,
    exitTransition: ExitTransition,
    spacing: Dp,
    itemHeader: @Composable (Int, T) -> Unit,
    itemContent: @Composable (Int, T) -> Unit,
) {
    // This `remember` has no key, so `expanded` only seeds the first composition; later changes to
    // the parameter leave an existing item's open state as it is.
    val expandedState = remember { mutableStateOf(expanded) }
    val initialRotation = remember { mutableStateOf(0f) }
    // The icon always starts at 0 degrees, even when the item starts expanded; in that case the
    // effect below animates it to its open angle right after the first composition.
    val rotationState = remember { Animatable(initialRotation.value) }

    // For any other rotation setting no effect runs, and the icon stays at 0 degrees whether or
    // not the item is open.
    if (iconRotation == ExpandableListScope.IconRotation.ROTATE_180 || iconRotation == ExpandableListScope.IconRotation.ROTATE_90) {
        // Keying on the flag cancels a running animation on each toggle and restarts from the
        // current angle, so a quick second tap reverses the turn midway.
        LaunchedEffect(expandedState.value) {
            // Example: with `ROTATE_90`, opening targets 90f and closing targets 0f; with
            // `ROTATE_180`, opening targets 180f.
            val rotation = when {
                !expandedState.value -> 0f
                iconRotation == ExpandableListScope.IconRotation.ROTATE_180 -> 180f
                else -> 90f
            }

            rotationState.animateTo(
                targetValue = rotation,
                animationSpec = tween(),
            )
        }
    }

    val interactionSource = remember { MutableInteractionSource() }

    Column {
        // The caller's modifier is chained after `clickable`, so padding it adds falls inside the
        // tappable area.
        Row(
            modifier = Modifier
                .testTag("expandableListHeader")
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { expandedState.value = !expandedState.value },
                )
                .then(modifier),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is placed before the header only for `START` and after it only for `END`.
            if (itemAlignment == ExpandableListScope.ItemAlignment.START) {
                AppIcon(iconRes, null, Modifier.rotate(rotationState.value))
                HorizontalSpacer(width = spacing)
            }
            // Weight 1 lets the header take the width left over, which pushes an `END` icon
            // against the row's right edge.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.CenterStart
            ) {
                itemHeader(index, item)
            }
            if (itemAlignment == ExpandableListScope.ItemAlignment.END) {
                HorizontalSpacer(width = spacing)
                AppIcon(iconRes, null, Modifier.rotate(rotationState.value))
            }
        }
        // The body is composed only while it is visible or still playing its exit transition.
        AnimatedVisibility(
            visible = expandedState.value,
            enter = enterTransition,
            exit = exitTransition,
            content = { itemContent(index, item) },
        )
    }
}
