/*
 * Lays out caller content in a column and, outside production, appends a warning chip naming the
 * current configuration. Spacing defaults to 4 dp and alignment to centred. The configuration
 * defaults to AppConfiguration.getInstance(), and a different one can be passed in to change the
 * check.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.core.AppConfiguration
import app.text.AppTheme
import app.text.TextStyles

@Composable
fun AppEnvironmentInfoWrapper(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(4.dp),
    alignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    configuration: AppConfiguration = AppConfiguration.getInstance(),
    block: @Composable () -> Unit,
) = Column(
    modifier = modifier,
    verticalArrangement = verticalArrangement,
    horizontalAlignment = alignment,
) {
    // The caller's content is emitted first, so the chip always sits beneath it.
    block()

    // Any configuration other than production gets a warning chip below the content
    if (configuration !is AppConfiguration.ProductionConfiguration) {
        // One amber colour fills both the chip and its border. The label text uses the theme's
        // background colour and takes the configuration's toString.
        val warningColor = Color(0xFFFCBA03)
        // The chip is never selected: it shows the environment's name on the warning colour.
        FilterChip(
            selected = false,
            text = "\u26a0\ufe0f ${configuration} \u26a0\ufe0f",
            unselectedBackground = warningColor,
            unselectedStyle = TextStyles.body2.copy(color = AppTheme.colors.background),
            unselectedBorder = warningColor,
            elevation = 3.dp,
        )
    }
}
