/*
 * Maps icon roles onto palette colours; primary and tertiary icons share the primary colour.
 */
package app.text

object IconColors {
  val iconPrimary = AppColors.palette.primary
  val iconSecondary = AppColors.palette.white
  val iconTertiary = AppColors.palette.primary
  val iconDisabled = AppColors.palette.greyLighter
}
