/*
 * Builds the home screen's scrolling header and exposes a helper that picks a greeting from the
 * hour of day. HomeContainer turns a DateRange into a greeting title, takes a fixed subtitle, and
 * passes both to BaseHomeContainer. BaseHomeContainer draws a background sized to the header
 * height it computes. Over that background it stacks a top app bar, an optional account selector
 * row, the title and subtitle, and then the caller's content. Calendar.timeOfDay maps an hour to
 * the DateRange that HomeContainer expects.
 */
package app.alert

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.text.AppColors
import app.text.HeaderSpec
import app.text.TextStyles
import app.text.paletteOf
import app.ui.backgrounds.HomeBackground
import app.ui.components.ActionItem
import app.ui.components.TopAppBarStyle
import app.ui.components.AppEnvironmentInfoWrapper
import app.ui.components.Heading3OnPrimary
import app.ui.components.InsetAwareTopAppBar
import app.ui.components.SubheadingOnPrimary
import app.ui.components.bodySmallOnPrimaryLeft
import app.ui.spacers.VerticalSpacer
import app.util.toDp
import es.joimobile.mijoimobile.R
import java.util.Calendar

/**
 * The header height has to match the extra selector row, or the background would end above or
 * below the text drawn on it. With onClick null the height is exactly HeaderSpec.headerHeight.
 * Otherwise one body2 line height, converted to dp, is added to it.
 */
@Composable
fun BaseHomeContainer(
    modifier: Modifier = Modifier,
    items: List<ActionItem> = emptyList(),
    title: String = "",
    subtitle: String = "",
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    // The header grows by one text line when the account selector is shown.
    val headerHeight = HeaderSpec.headerHeight +
        if (onClick != null) TextStyles.body2.toTextStyle().lineHeight.toDp() else 0.dp
    // The background and the column sit inside the same scrolling Box, so both scroll together.
    // The background does not stay fixed behind the content.
    Box(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
    ) {
        // matchParentSize lets the background fill the Box without affecting how the Box is
        // measured, so the Column alone sets the size. The height is passed as the raw number from
        // the Dp, not as a Dp.
        HomeBackground(
            modifier = Modifier.matchParentSize(),
            height = headerHeight.value,
        )
        Column(modifier = Modifier.fillMaxSize()) {
            // Inside this Box the app bar and the environment info column are drawn on top of each
            // other, not stacked. The 56dp minimum height with centered arrangement keeps the info
            // block vertically centered within that band.
            Box {
                InsetAwareTopAppBar(
                    modifier = Modifier.fillMaxWidth(),
                    title = {},
                    navigationIcon = null,
                    actions = items,
                    containerColor = MaterialTheme.paletteOf().appBarBackground,
                    style = TopAppBarStyle(0.dp, false),
                )
                Column(
                    modifier = Modifier.defaultMinSize(minHeight = 56.dp),
                    verticalArrangement = Arrangement.Center,
                ) {
                    AppEnvironmentInfoWrapper(
                        modifier = Modifier.fillMaxWidth(),
                        alignment = Alignment.CenterHorizontally,
                        block = {},
                    )
                }
            }
            // The gap before the title depends on the selector. It is 12dp after the selector row,
            // or 24dp when there is no row.
            if (onClick != null) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onClick() },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The test tags on the selector, title and subtitle are the handles UI tests
                    // use to find these nodes, so renaming them breaks those lookups.
                    bodySmallOnPrimaryLeft(
                        modifier = Modifier.testTag("homeContainerChangeAccountSelector"),
                        text = stringResource(R.string.home_contracts_selector_label),
                    )
                    Icon(
                        imageVector = Icons.Filled.ArrowDropDown,
                        contentDescription = null,
                        tint = AppColors.palette.onPrimary,
                    )
                }
                VerticalSpacer(height = 12.dp)
            } else {
                VerticalSpacer(height = 24.dp)
            }
            SubheadingOnPrimary(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .testTag("homeContainerTitle"),
                text = title,
            )
            VerticalSpacer(height = 2.dp)
            Heading3OnPrimary(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .testTag("homeContainerSubtitle"),
                text = subtitle,
            )
            VerticalSpacer(height = 12.dp)
            // The content runs in this Column's ColumnScope, so callers can use column modifiers
            // such as weight or align.
            content()
        }
    }
}

@Composable
fun HomeContainer(
    modifier: Modifier = Modifier,
    items: List<ActionItem> = emptyList(),
    dateRange: DateRange = DateRange.MORNING,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    // This when is used as an expression without an else branch, so it must cover every DateRange
    // value. Adding a value forces a new greeting branch here.
    val title = when (dateRange) {
        DateRange.MORNING -> stringResource(R.string.home_header_good_morning)
        DateRange.EVENING -> stringResource(R.string.home_header_good_evening)
        DateRange.NIGHT -> stringResource(R.string.home_header_good_night)
    }
    val subtitle = stringResource(R.string.home_header_heading)
    // The arguments are positional, so their order must stay matched to BaseHomeContainer's
    // parameter list.
    BaseHomeContainer(modifier, items, title, subtitle, onClick, content)
}

/**
 * This reads HOUR_OF_DAY (0 to 23) in the calendar's own time zone. Hours 5 to 15 give MORNING and
 * 16 to 20 give EVENING. All others, 21 to 23 and 0 to 4, give NIGHT. For example, 15:59 is hour
 * 15, which gives MORNING, and 04:30 is hour 4, which gives NIGHT.
 */
fun Calendar.timeOfDay(): DateRange =
    when (get(Calendar.HOUR_OF_DAY)) {
        in 5..15 -> DateRange.MORNING
        in 16..20 -> DateRange.EVENING
        else -> DateRange.NIGHT
    }
