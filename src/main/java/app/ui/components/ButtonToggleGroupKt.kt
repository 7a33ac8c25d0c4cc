/*
 * Renders a full-width row of pill-shaped buttons, one per integer amount, spaced evenly and
 * wrapped in the placeholder modifier. Each amount is formatted as currency, has its whitespace
 * removed, and is drawn as a label over an empty outlined button. The caller owns the selection:
 * the option equal to `selected` gets the primary border color and the quantity text style, and a
 * click only passes its amount to onOptionSelected.
 */
package app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core.MoneyAndTimeFormatter
import app.placeholders.withPlaceholder
import app.text.AppColors
import app.ui.theme.AppElevation
import app.util.removeWhitespace
import java.math.BigDecimal
import java.util.Currency

@Composable
fun ButtonToggleGroup(
    modifier: Modifier = Modifier,
    options: List<Int>,
    selected: Int? = null,
    onOptionSelected: (Int) -> Unit,
    currency: Currency = MoneyAndTimeFormatter.euro
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .withPlaceholder(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Selection compares by value, so if options holds duplicates, every copy of the selected
        // amount is highlighted.
        options.forEach { option ->
            val isSelected = selected == option
            // When selected is null no option matches, so every border uses the secondary palette
            // color.
            val borderColor = if (isSelected) {
                MaterialTheme.colors.primary
            } else {
                AppColors.palette.secondary
            }
            // The button only draws the outline; the label is layered on top of it in the box.
            Box(contentAlignment = Alignment.Center) {
                Button(
                    onClick = { onOptionSelected(option) },
                    modifier = Modifier.height(52.dp),
                    elevation = AppElevation.Custom(pressed = 8.dp).buttonElevation(),
                    shape = CircleShape,
                    border = BorderStroke(1.dp, borderColor),
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = AppColors.palette.surface
                    )
                ) {}
                // The Int converts to BigDecimal exactly, so option 20 becomes BigDecimal 20 and
                // is formatted in the given currency, which defaults to euro.
                val text =
                    MoneyAndTimeFormatter.formatCurrency(BigDecimal(option), currency)
                        .removeWhitespace()
                if (isSelected) {
                    QuantitySmallUnitDefault(text = text)
                } else {
                    BodyMediumEmphasisLeft(text = text)
                }
            }
        }
    }
}
