/*
 * Builds the deals filter bottom sheet as one scrolling ExpandableList over the filter sections,
 * which holds a header with dismiss and sort controls, a title and filter grid per section,
 * dividers, and a footer with reset and apply buttons. The composable keeps no state of its own
 * except scroll position. It forwards each user action to the caller's callbacks, and every
 * section grid shares the same filtersList and bottomSheetState.
 */
package lorrizo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.devices.deals.DealAttribute
import app.devices.deals.FilterSection
import app.devices.deals.SortOption
import app.text.AppColors
import app.ui.components.ExpandableList
import app.ui.components.divider
import app.ui.components.footer
import app.ui.components.header
import app.ui.components.item
import app.ui.components.itemHeader
import app.ui.spacers.VerticalSpacer

/**
 * Every callback defaults to a no-op, so callers wire only the events they handle. The modifier
 * order puts padding after background, so the background reaches the edges while the content sits
 * 16dp inside.
 */
@Composable
fun DevicesDealsFilterBottomSheet(
    modifier: Modifier = Modifier,
    filtersList: List<DealAttribute>,
    bottomSheetState: MutableState<BottomSheetState>,
    filterCategory: List<FilterSection>,
    sortRadioOptions: List<SortOption>,
    sortOptionSelected: SortOption,
    onDismiss: () -> Unit = {},
    onApply: () -> Unit = {},
    onReset: () -> Unit = {},
    onFiltersChanged: (List<DealAttribute>) -> Unit = {},
    onFiltersApplied: (List<DealAttribute>) -> Unit = {},
    onSortSelected: (SortOption) -> Unit = {},
) {
    //region Styling
    val containerModifier = modifier
        .fillMaxWidth()
        .verticalScroll(rememberScrollState())
        .background( color = AppColors.palette.background )
        .padding(horizontal = 16.dp, vertical = 16.dp)

    //modifier for the dividers between sections
    var lineModifier = Modifier
        .padding(vertical = 12.dp)
    //endregion

    ExpandableList(
        modifier = containerModifier,
        itemModifier = lineModifier,
        items = filterCategory,
    ) {
        header{
            HeaderComponent(onDismiss)
            VerticalSpacer(height = 16.dp)
            // The selected sort option comes from the caller, so the highlighted option changes
            // only when onSortSelected leads the caller to pass a new value.
            DevicesDealsSortOptions(
                sortRadioOptions,
                sortOptionSelected,
                onSortSelected
            )
        }
        // Each section's title.
        itemHeader(ComposableSingletons.filterSectionContent)
        // onFiltersChanged feeds the grid's onFiltersSelected, and onFiltersApplied feeds its
        // onSectionFiltersSelected.
        item { sectionIndex, section ->
            GridFilters(
                filtersList = filtersList,
                bottomSheetState = bottomSheetState,
                section = section,
                onFiltersSelected = onFiltersChanged,
                onSectionFiltersSelected = onFiltersApplied
            )
        }
        divider(ComposableSingletons.dividerContent)
        footer {
            // The weighted spacer takes the free space ahead of the buttons.
            Spacer(Modifier.weight(1f))
            // onReset is wired to clear and onApply to accept.
            LorriZoFilterBottomSheetButtons(
                onClear = onReset,
                onAccept = onApply
            )
        }
    }
}
