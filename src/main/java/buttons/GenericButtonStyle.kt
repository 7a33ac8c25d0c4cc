/*
 * Bundles a button's look into one immutable value: height, shape, outline flag, text style,
 * background and content colors for the normal, pressed, focused and disabled states, and an
 * elevation group. The nested elevation type turns its three Dp values into a Material
 * ButtonElevation.
 */
package buttons

import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.AppTextStyle

/**
 * The disabled colors default to light gray and gray. Because outlineColor's default is computed
 * at construction, a copy() that changes only contentColor keeps the old outline color.
 */
data class GenericButtonStyle(
    val height: Dp = Dp.Unspecified,
    val shape: Shape = RectangleShape,
    val outlined: Boolean = false,
    val textStyle: AppTextStyle = AppTextStyle(color = Color.Unspecified, fontSize = 14.sp),
    val backgroundColor: Color = Color.Unspecified,
    val pressedBackgroundColor: Color = Color.Unspecified,
    val focusedBackgroundColor: Color = Color.Unspecified,
    val disabledBackgroundColor: Color = Color.LightGray,
    val contentColor: Color = Color.Unspecified,
    // Falls back to the (possibly defaulted) content color.
    val outlineColor: Color = contentColor,
    val disabledContentColor: Color = Color.Gray,
    val elevation: GenericButtonElevation = GenericButtonElevation()
) {
    data class GenericButtonElevation(
        val defaultElevation: Dp = 2.dp,
        val pressedElevation: Dp = 8.dp,
        val disabledElevation: Dp = 0.dp,
    ) {
        /**
         * Composable because ButtonDefaults.elevation is composable, so this can only be called
         * during composition.
         */
        @Composable
        fun toButtonElevation(): ButtonElevation =
            ButtonDefaults.elevation(
                /* defaultElevation = */ defaultElevation,
                /* pressedElevation = */ pressedElevation,
                /* disabledElevation = */ disabledElevation
            )
    }
}
