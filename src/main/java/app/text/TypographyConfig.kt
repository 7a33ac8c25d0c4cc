/*
 * Builds the Material typography from TextStyles, with Roboto as the default font family.
 */
package app.text

import androidx.compose.material.Typography

object TypographyConfig {
  /**
   * Styles whose font family is unset take robotoFamily; subtitles, caption and overline are not
   * passed here and keep Material's defaults.
   */
  val typography: Typography =
    Typography(
      defaultFontFamily = robotoFamily,
      h1 = TextStyles.headline1.toTextStyle(),
      h2 = TextStyles.headline2.toTextStyle(),
      h3 = TextStyles.headline3.toTextStyle(),
      h4 = TextStyles.headline4.toTextStyle(),
      h5 = TextStyles.headline5.toTextStyle(),
      h6 = TextStyles.headline6.toTextStyle(),
      body1 = TextStyles.body1.toTextStyle(),
      body2 = TextStyles.body2.toTextStyle(),
      button = TextStyles.button.toTextStyle(),
    )
}
