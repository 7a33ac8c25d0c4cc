package app.ui.payment

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * One radio row per entry of [list], its details drawn by [itemDetails]; the row at [selectedIndex] is
 * checked and a tap on a row reports its index.
 */
@Composable
fun <T> PaymentMethodRadioList(
    list: List<T>,
    selectedIndex: Int,
    onSelectOne: (Int) -> Unit,
    itemDetails: @Composable (T) -> Unit,
) {
    list.forEachIndexed { index, item ->
        Row(
            modifier = Modifier
                .selectable(selected = index == selectedIndex, onClick = { onSelectOne(index) })
                .padding(horizontal = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RadioButton(selected = index == selectedIndex, onClick = { onSelectOne(index) })
            itemDetails(item)
        }
    }
}
