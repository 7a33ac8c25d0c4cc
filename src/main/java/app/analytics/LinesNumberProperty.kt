/*
 * Reports the line count as the LINES_NUMBER property in decimal text.
 */
package app.analytics

data class LinesNumberProperty(private val linesNumber: Int) : Property(PropertyKey.LINES_NUMBER, linesNumber.toString())
