/*
 * Defines corner shapes and the selected, focused and pressed interaction colours, all from the
 * secondary family.
 */
package app.text

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object ShapeSpec {
  /**
   * All three radii are 4 dp but are separate instances, so changing one leaves the others as they
   * are.
   */
  val smallRadius: RoundedCornerShape = RoundedCornerShape(4.dp)
  val mediumRadius: RoundedCornerShape = RoundedCornerShape(4.dp)
  val largeRadius: RoundedCornerShape = RoundedCornerShape(4.dp)

  val selectedColor: Color = AppColors.palette.secondary
  val focusedColor: Color = AppColors.palette.secondaryDark
  val pressedColor: Color = AppColors.palette.secondaryLight
}
