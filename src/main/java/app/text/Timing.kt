/*
 * Exposes the palette's emphasis value under the name duration.
 */
package app.text

object Timing {
    val duration = AppTheme.melvivan.palette.emphasis
}
