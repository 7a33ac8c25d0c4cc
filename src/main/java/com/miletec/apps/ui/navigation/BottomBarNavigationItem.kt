/*
 * Defines the fixed set of bottom bar entries. Each entry pairs a destination with its nested
 * routes, a label string resource, and icon drawables for the normal and selected states. Most
 * entries are singletons. Products is a class because its icons depend on a flag passed when it is
 * created.
 */
package com.miletec.apps.ui.navigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import es.joimobile.mijoimobile.R

/**
 * When selectedDrawableIcon is omitted it takes the value of drawableIcon, so the entry shows the
 * same icon whether it is selected or not.
 */
sealed class BottomBarNavigationItem(
    val destination: AppDestination,
    val nestedRoutes: List<String>,
    @StringRes val resourceId: Int,
    @DrawableRes val drawableIcon: Int,
    @DrawableRes val selectedDrawableIcon: Int = drawableIcon,
) {
    /**
     * This entry, like every other one here, has an empty nestedRoutes list.
     */
    object Home : BottomBarNavigationItem(
        destination = AppDestination.Home,
        nestedRoutes = emptyList(),
        resourceId = R.string.general_home,
        drawableIcon = R.drawable.ic_bottom_nav_home,
        selectedDrawableIcon = R.drawable.ic_bottom_nav_home_selected,
    )

    /**
     * alternateIcons picks the lines icon pair when true and the line icon pair when false. With
     * false, the icons match Plans, but the label and destination differ.
     */
    class Products(alternateIcons: Boolean) : BottomBarNavigationItem(
        destination = AppDestination.Products,
        nestedRoutes = emptyList(),
        resourceId = R.string.general_products,
        drawableIcon = if (alternateIcons) R.drawable.ic_bottom_nav_lines else R.drawable.ic_bottom_nav_line,
        selectedDrawableIcon = if (alternateIcons) R.drawable.ic_bottom_nav_lines_selected else R.drawable.ic_bottom_nav_line_selected,
    )

    object Plans : BottomBarNavigationItem(
        destination = AppDestination.Plans,
        nestedRoutes = emptyList(),
        resourceId = R.string.general_line,
        drawableIcon = R.drawable.ic_bottom_nav_line,
        selectedDrawableIcon = R.drawable.ic_bottom_nav_line_selected,
    )

    object Invoices : BottomBarNavigationItem(
        destination = AppDestination.Invoices,
        nestedRoutes = emptyList(),
        resourceId = R.string.general_invoices,
        drawableIcon = R.drawable.ic_bottom_nav_invoice,
        selectedDrawableIcon = R.drawable.ic_bottom_nav_invoice_selected,
    )

    object Promotions : BottomBarNavigationItem(
        destination = AppDestination.Promotions,
        nestedRoutes = emptyList(),
        resourceId = R.string.general_loyalty,
        drawableIcon = R.drawable.ic_bottom_nav_loyalty,
        selectedDrawableIcon = R.drawable.ic_bottom_nav_loyalty_selected,
    )

    /**
     * No selected icon is passed, so ic_bottom_nav_recharge is shown in both states.
     */
    object TopUp : BottomBarNavigationItem(
        destination = AppDestination.TopUp,
        nestedRoutes = emptyList(),
        resourceId = R.string.general_topup,
        drawableIcon = R.drawable.ic_bottom_nav_recharge,
    )

    object Account : BottomBarNavigationItem(
        destination = AppDestination.Account,
        nestedRoutes = emptyList(),
        resourceId = R.string.general_account,
        drawableIcon = R.drawable.ic_bottom_nav_account,
        selectedDrawableIcon = R.drawable.ic_bottom_nav_account_selected,
    )
}
