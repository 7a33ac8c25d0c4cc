package app.text.fonts

import androidx.compose.ui.text.font.FontFamily
import app.text.robotoFamily

/**
 * The font families of the app's text styles: headings, body text and large display figures.
 * All three are the bundled Roboto family.
 */
object FontFamilies {

    class Families(
        val heading: FontFamily,
        val body: FontFamily,
        val display: FontFamily,
    )

    val family: Families = Families(
        heading = robotoFamily,
        body = robotoFamily,
        display = robotoFamily,
    )
}
