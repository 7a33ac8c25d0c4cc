/*
 * Composable pieces of a deals filter bottom sheet: a header with a close icon, a titled sort
 * radio group, per-section grids of filter chips, and clear/accept buttons. None of them holds
 * state. Each reads the current sort choice or `bottomSheetState.value.filtersSelected` and
 * reports changes through callbacks, so the caller must write the new value back before the UI
 * updates. `GridFilters` builds the next chip selection with `addToSelection` and
 * `removeFromSelection`. Both match attributes by `filterOption` rather than by the attribute
 * itself.
 */
package lorrizo

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.Divider
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.devices.deals.DealAttribute
import app.devices.deals.FilterOption
import app.devices.deals.FilterSection
import app.devices.deals.SortOption
import app.text.SchemeColors
import app.ui.components.AppIcon
import app.ui.components.FilterChip
import app.ui.components.Heading4
import app.ui.components.Heading5
import app.ui.spacers.VerticalSpacer
import buttons.ButtonOutlineDefaultMedium
import buttons.ButtonSolidSecondaryMedium
import es.joimobile.mijoimobile.R

@Composable
fun HeaderComponent(
    onClose: () -> Unit = { },
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom
    ) {
        Heading4(
            modifier = Modifier.testTag("deviceDealFilterBottomSheetHeaderTitleText"),
            text = stringResource(id = R.string.device_deals_filters_button)
        )
        // The click handler sits on the icon itself, so the tap target is only the icon's own
        // size. With the default `onClose` a tap does nothing.
        AppIcon(
            drawableResId = R.drawable.ic_close,
            contentDescription = null,
            modifier = Modifier
                .clickable(onClick = onClose)
                .testTag("deviceDealFilterBottomSheetHeaderTitleIcon"),
        )
    }
}

/**
 * Marks as chosen each option that equals `sortOptionSelected` by `==`. If no option is equal, no
 * radio is marked. Tapping only reports the option, so the radio stays put unless the caller
 * passes the new choice back in.
 */
@Composable
fun SortOptionsRadioGroup(
    modifier: Modifier = Modifier,
    sortRadioOptions: List<SortOption>,
    sortOptionSelected: SortOption,
    onSortOptionSelected: (SortOption) -> Unit = { },
) {
    Column(
        modifier = modifier.selectableGroup(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        sortRadioOptions.forEach {
            // The whole 32dp row is the selectable target with the radio button role, inside the
            // column's `selectableGroup`. Tapping the label therefore selects too, and
            // accessibility services treat the rows as one radio group.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(32.dp)
                    .selectable(
                        selected = it == sortOptionSelected,
                        role = Role.RadioButton,
                        onClick = { onSortOptionSelected(it) }
                    )
                    .testTag("deviceDealFilterBottomSheetSortOptionRadioButton"),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // `onClick` is null so the row alone handles the tap and the click is not
                // delivered twice.
                RadioButton(
                    selected = it == sortOptionSelected,
                    onClick = null
                )
                Text(
                    text = stringResource(id = it.label),
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .testTag("deviceDealFilterBottomSheetSortOptionRadioButtonText")
                )
            }
        }
    }
}

/**
 * Emits the title, radio group, spacers and divider as direct siblings with no wrapping layout, so
 * they are arranged by whatever layout calls this.
 */
@Composable
fun DevicesDealsSortOptions(
    sortRadioOptions: List<SortOption>,
    sortOptionSelected: SortOption,
    onSortOptionSelected: (SortOption) -> Unit = { },
) {
    Heading5(
        modifier = Modifier.testTag("deviceDealFilterBottomSheetSortOptionsTitleText"),
        text = stringResource(id = R.string.device_deals_filters_sort_title)
    )
    VerticalSpacer(height = 10.dp)
    SortOptionsRadioGroup(
        sortRadioOptions = sortRadioOptions,
        sortOptionSelected = sortOptionSelected,
        onSortOptionSelected = onSortOptionSelected
    )
    VerticalSpacer(height = 24.dp)
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp),
        color = SchemeColors.overlayColor
    )
}

/**
 * Shows only the attributes of `section`, laid out in rows of a fixed column count. A chip is
 * checked when the current selection contains that attribute. Tapping reports a whole new
 * selection list through `onFiltersSelected`.
 */
@Composable
fun GridFilters(
    filtersList: List<DealAttribute>,
    bottomSheetState: MutableState<BottomSheetState>,
    section: FilterSection,
    onFiltersSelected: (List<DealAttribute>) -> Unit = { },
    onSectionFiltersSelected: (List<DealAttribute>) -> Unit = { },
) {
    // `when` is used as an expression, so it must cover every `FilterSection` value. A new value
    // fails to compile here until it gets a column count.
    val columns = when (section) {
        FilterSection.POPULAR,
        FilterSection.BRAND -> 3
        FilterSection.PRICE -> 2
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Rows are filled in order. For example, 7 brand attributes with 3 columns give rows of 3,
        // 3 and 1. Every chip has weight 1f, so the lone chip in the last row stretches across the
        // full width.
        filtersList
            .filter { it.section == section }
            .chunked(columns)
            .forEach { rowItems ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("lorriZoFilterBottomSheetFilterChip"),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Price-range options fill their string with the range bounds as format
                    // arguments, for example 2 and 10 for `TWO_TO_TEN`, and only 20 for
                    // `MORE_THAN_TWENTY`. Every other option uses its label with no arguments.
                    rowItems.forEach { filterObject ->
                        val text = when (filterObject.filterOption) {
                            FilterOption.ONE_TO_TWO -> stringResource(
                                id = filterObject.filterOption.label,
                                1, 2
                            )
                            FilterOption.TWO_TO_TEN -> stringResource(
                                id = filterObject.filterOption.label,
                                2, 10
                            )
                            FilterOption.TEN_TO_TWENTY -> stringResource(
                                id = filterObject.filterOption.label,
                                10, 20
                            )
                            FilterOption.MORE_THAN_TWENTY -> stringResource(
                                id = filterObject.filterOption.label,
                                20
                            )
                            else -> stringResource(id = filterObject.filterOption.label)
                        }
                        // Selection is checked with `contains`, that is by equality of
                        // `DealAttribute`. Removal, however, goes by `filterOption`.
                        FilterChip(
                            modifier = Modifier
                                .weight(1f),
                            selected = bottomSheetState.value.filtersSelected.contains(filterObject),
                            text = text
                        ) {
                            // Toggles every attribute sharing this chip's option, not just this
                            // one. Removal and addition both report through onFiltersSelected.
                            // Addition searches the full filtersList, so matching attributes from
                            // other sections are selected as well.
                            bottomSheetState.value.filtersSelected.let { filterList ->
                                if (filterList.contains(filterObject)) {
                                    // The removal list is built from the current selection only,
                                    // so `filtersList` is not consulted here.
                                    onFiltersSelected(
                                        removeFromSelection(
                                            filterObject,
                                            filterList
                                        )
                                    )
                                } else {
                                    // Passes the full unfiltered `filtersList`, not this section's
                                    // slice, so matches are looked up across all sections.
                                    onFiltersSelected(
                                        addToSelection(
                                            filterObject,
                                            filtersList,
                                            filterList
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
    }

}

/**
 * Clear and accept share the row width equally, since both have weight 1f, with 16dp between them.
 * Each only forwards its click to the given callback.
 */
@Composable
fun LorriZoFilterBottomSheetButtons(
    onClear: () -> Unit = { },
    onAccept: () -> Unit = { }
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        ButtonOutlineDefaultMedium(
            modifier = Modifier.weight(1f),
            text = stringResource(id = R.string.device_deals_filters_clear_button),
            onClick = onClear
        )
        ButtonSolidSecondaryMedium(
            modifier = Modifier.weight(1f),
            text = stringResource(id = R.string.general_accept),
            onClick = onAccept
        )
    }
}

// Appends to the current selection every attribute that shares the option of the given one.
private fun addToSelection(
    it: DealAttribute,
    filtersList: List<DealAttribute>,
    filterList: List<DealAttribute>
): List<DealAttribute> =
    filterList.toMutableList().apply {
        // For example, `filtersList` might hold A in BRAND and B in POPULAR, both with the same
        // option, and the selection might be empty. Tapping A then yields [A, B]. The result is
        // the existing selection in its original order with the matches appended after it.
        addAll(filtersList.filter { filterObject -> filterObject.filterOption == it.filterOption })
    }

// Drops from the selection every attribute that shares the option of the given one.
private fun removeFromSelection(
    it: DealAttribute,
    filterList: List<DealAttribute>
): List<DealAttribute> =
    filterList.filter { filterObject -> filterObject.filterOption != it.filterOption }
