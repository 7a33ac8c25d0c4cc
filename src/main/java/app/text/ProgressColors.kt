/*
 * Sets the progress colours: the track uses primaryLight, and the indicator and disabled state
 * both use greyLightest.
 */
package app.text

object ProgressColors {
  val trackColor = AppColors.palette.primaryLight
  val indicatorColor = AppColors.palette.greyLightest
  val disabledColor = AppColors.palette.greyLightest
}
