/*
 * Defines a closed set of menu actions; each subclass fixes its drawable and label and passes only
 * the click callback to the base.
 */
package app.ui.components

import androidx.annotation.DrawableRes
import es.joimobile.mijoimobile.R

/** A menu item with an icon, a label and a click action. */
sealed class ActionItem(
    @DrawableRes val iconRes: Int? = null,
    @DrawableRes val drawableRes: Int,
    val label: String,
    open val onClick: () -> Unit,
) {
    /**
     * Leaves iconRes null; as a data class, its equality depends only on onClick.
     */
    data class Search(override val onClick: () -> Unit) : ActionItem(
        drawableRes = R.drawable.ic_search,
        label = "Search",
        onClick = onClick
    )

    data class Help(override val onClick: () -> Unit) : ActionItem(
        drawableRes = R.drawable.ic_login_help,
        label = "Help",
        onClick = onClick
    )
}
