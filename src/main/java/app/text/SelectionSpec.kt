/*
 * Holds a rectangle shape and the palette's primary colour for selection handles.
 */
package app.text

import androidx.compose.ui.graphics.RectangleShape

object SelectionSpec {
  val selectionColors = RectangleShape
  val selectionHandleColor = AppColors.palette.primary
}
