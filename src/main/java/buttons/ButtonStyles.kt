/*
 * Builds the kit's button styles from two private factories that share one 24dp rounded shape and
 * a Roboto label. Solid styles fill with a palette colour and switch to its darker shade when
 * pressed or focused. Outlined styles stay transparent and tint their background only on press or
 * focus.
 */
package buttons

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.text.AppColors
import app.text.robotoFamily
import app.ui.components.AppTextStyle

/**
 * The button styles of the kit: solid (brand colour behind white text) and outlined (brand
 * colour on the background), in three heights.
 */
object ButtonStyles {

    private val shape = RoundedCornerShape(24.dp)

    /**
     * Color.Unspecified leaves the label colour open; the text button sets it from
     * LocalContentColor when drawing.
     */
    private fun label(size: TextUnit) =
        AppTextStyle(color = Color.Unspecified, fontSize = size, fontFamily = robotoFamily)

    /**
     * Pressed and focused share one colour. Disabled is always greyLighter behind greyMedium
     * content, whatever the brand colour.
     */
    private fun solid(height: Dp, background: Color, pressed: Color, textSize: TextUnit) = GenericButtonStyle(
        height = height,
        shape = shape,
        textStyle = label(textSize),
        backgroundColor = background,
        pressedBackgroundColor = pressed,
        focusedBackgroundColor = pressed,
        disabledBackgroundColor = AppColors.palette.greyLighter,
        contentColor = AppColors.palette.white,
        disabledContentColor = AppColors.palette.greyMedium,
    )

    /**
     * Zero elevation in all three states keeps the outlined button flat. primaryBackground shows
     * only on press or focus.
     */
    private fun outlined(height: Dp, textSize: TextUnit) = GenericButtonStyle(
        height = height,
        shape = shape,
        outlined = true,
        textStyle = label(textSize),
        backgroundColor = Color.Transparent,
        pressedBackgroundColor = AppColors.palette.primaryBackground,
        focusedBackgroundColor = AppColors.palette.primaryBackground,
        contentColor = AppColors.palette.primary,
        disabledContentColor = AppColors.palette.greyMedium,
        elevation = GenericButtonStyle.GenericButtonElevation(0.dp, 0.dp, 0.dp),
    )

    /**
     * Heights run 32, 40 and 48dp, with 14, 14 and 16sp labels. largeIconStyle is the only solid
     * style on primary.
     */
    val secondarySmallStyle = solid(32.dp, AppColors.palette.secondary, AppColors.palette.secondaryDark, 14.sp)
    val secondaryMediumStyle = solid(40.dp, AppColors.palette.secondary, AppColors.palette.secondaryDark, 14.sp)
    val secondaryLargeStyle = solid(48.dp, AppColors.palette.secondary, AppColors.palette.secondaryDark, 16.sp)
    val tertiarySmallStyle = solid(32.dp, AppColors.palette.tertiary, AppColors.palette.tertiaryDark, 14.sp)
    val largeIconStyle = solid(48.dp, AppColors.palette.primary, AppColors.palette.primaryDark, 16.sp)
    val outlinedSmallStyle = outlined(32.dp, 14.sp)
    val outlinedMediumStyle = outlined(40.dp, 14.sp)
    val outlinedLargeStyle = outlined(48.dp, 16.sp)
}
