/*
 * Declares the Roboto font family from font resources bundled with the app, for use in the app's
 * typography.
 */
package app.text

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import es.joimobile.mijoimobile.R

/**
 * Lists twelve fonts, six weights from Thin to Black, each in an upright and an italic form.
 * Compose resolves the weight and style that a text asks for against these entries.
 * TypographyConfig sets this family as the default for its styles, so removing an entry changes
 * how every text of that weight and style is drawn.
 */
val robotoFamily: FontFamily =
  FontFamily(
    Font(
      resId = R.font.roboto_thin,
      weight = FontWeight.Thin,
    ),
    Font(
      resId = R.font.roboto_thin_italic,
      weight = FontWeight.Thin,
      style = FontStyle.Italic,
    ),
    Font(
      resId = R.font.roboto_light,
      weight = FontWeight.Light,
    ),
    Font(
      resId = R.font.roboto_light_italic,
      weight = FontWeight.Light,
      style = FontStyle.Italic,
    ),
    Font(
      resId = R.font.roboto_regular,
      weight = FontWeight.Normal,
    ),
    Font(
      resId = R.font.roboto_italic,
      weight = FontWeight.Normal,
      style = FontStyle.Italic,
    ),
    Font(
      resId = R.font.roboto_medium,
      weight = FontWeight.Medium,
    ),
    Font(
      resId = R.font.roboto_medium_italic,
      weight = FontWeight.Medium,
      style = FontStyle.Italic,
    ),
    Font(
      resId = R.font.roboto_bold,
      weight = FontWeight.Bold,
    ),
    Font(
      resId = R.font.roboto_bold_italic,
      weight = FontWeight.Bold,
      style = FontStyle.Italic,
    ),
    Font(
      resId = R.font.roboto_black,
      weight = FontWeight.Black,
    ),
    Font(
      resId = R.font.roboto_black_italic,
      weight = FontWeight.Black,
      style = FontStyle.Italic,
    ),
  )
