/*
 * Draws one filter chip per option in a single row, all reading and writing the costMode field of
 * the shared daily consumption state. A chip shows as selected only when costMode equals its
 * option's value, and a click writes that same field, so the row behaves as a single-choice
 * toggle.
 */
package app.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.consumption2.ConsumptionFilterOption
import app.consumption2.DailyConsumptionItemState
import app.placeholders.withPlaceholder

@Composable
fun FilterButtonToggleConsumption(
    modifier: Modifier = Modifier,
    options: List<ConsumptionFilterOption>,
    state: DailyConsumptionItemState
) {
    Row(
        modifier.fillMaxWidth().withPlaceholder(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        options.forEach { option ->
            val selected = (state.costMode != null && state.costMode == option.value)
            FilterChip(
                modifier = Modifier.padding(horizontal = 4.dp, vertical = 16.dp),
                selected = selected,
                text = option.label,
                onClick = {
                    // Tapping the selected option again clears the filter
                    state.costMode = if (state.costMode != option.value) option.value else null
                },
            )
        }
    }
}
