package app.text

import androidx.compose.ui.graphics.Color

/** The colours of the headers drawn on the brand colour: background, logo, title, placeholders. */
object HeaderColors {
    val background: Color get() = AppColors.palette.headerBackground
    val logo: Color get() = AppColors.palette.onPrimary
    val title: Color get() = AppColors.palette.onPrimary
    val placeholderHighlight: Color get() = AppColors.palette.primaryLight
}
