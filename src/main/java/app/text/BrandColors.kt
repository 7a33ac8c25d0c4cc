package app.text

import androidx.compose.ui.graphics.Color

/** The brand's colours as the inputs use them: [accent] marks the focused field. */
object BrandColors {
    val accent: Color get() = AppColors.palette.primary
}
