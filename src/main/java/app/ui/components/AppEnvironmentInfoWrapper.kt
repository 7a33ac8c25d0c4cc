package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.core.AppConfiguration
import theme.AppTheme

/**
 * Stacks the given content with 4 dp spacing by default; non-production configurations get an
 * extra chip below it.
 */
@Composable
fun AppEnvironmentInfoWrapper(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(4.dp),
    alignment: Alignment.Horizontal = Alignment.f(),
    configuration: AppConfiguration = AppConfiguration.getValue(),
    block: @Composable () -> Unit,
) = Column(
    modifier = modifier,
    verticalArrangement = verticalArrangement,
    horizontalAlignment = alignment,
) {
    // Content always comes first, so the chip, when shown, is the last item in the column.
    block()

    // Any configuration other than production gets a warning chip below the content
    if (configuration !is AppConfiguration.ProductionConfiguration) {
        // Alpha byte FF makes the warning colour fully opaque.
        val warningColor = Color(0xFFFCBA03)
        // Elevation equals pressed elevation, so the chip keeps the same height when pressed.
        FilterChip(
            selected = false,
            label = "\u26a0\ufe0f ${AppConfiguration.getValue()} \u26a0\ufe0f",
            labelColor = AppTheme.colors.background,
            leadingIconColor = AppTheme.colors.background,
            selectedContainerColor = warningColor,
            selectedLabelColor = warningColor,
            elevation = 3.dp,
            pressedElevation = 3.dp,
            shape = chipShape.copy(all = CornerSize(20.dp)),
        )
    }
}
