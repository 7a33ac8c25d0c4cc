/*
 * Renders an integer count as badge text, coloring it with the app palette's badge text color.
 */
package lorrizo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.text.AppColors

/** Badge content showing [count]. */
private class BadgeCountContent(private val count: Int) {
    /**
     * The count is shown as is, so zero or negatives appear literally, e.g. -3 as "-3".
     */
    @Suppress("ktlint")
    @Composable
    operator fun invoke(badge: RowScope) = Text(count.toString(), color = AppColors.palette.badgeTextColor)
}
