/*
 * Names the palette's white role as the highlight colour.
 */
package app.text

object HighlightSpec {
  val highlightColor = AppColors.palette.white
}
