/*
 * Builds the app's bottom navigation bar in Compose. BottomBarContent collects user state from the
 * injected UserStore and decides which tabs to show from the user type and the account's
 * subscriptions. It passes that list to its content through withBottomBarItems. AppBottomBar,
 * placed inside that content, reads the same list from BottomBarItemsLocal, highlights the tab
 * that matches the current back-stack route and navigates when a tab is tapped. The list stays
 * empty until the store's flow first emits, so the bar only appears once user state is available.
 */
package com.miletec.apps.ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.currentBackStackEntryAsState
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.network.user.activeMobile
import com.miletec.apps.network.user.hasAnySubscriptionActive
import app.ui.components.AppPreview
import es.joimobile.mijoimobile.R
import app.di.BottomBarItemsLocal
import app.di.NavHostControllerLocal
import app.di.withBottomBarItems
import org.kodein.di.compose.rememberInstance
import app.text.AppColors
import app.util.isAnyOf

/**
 * Main bottom navigation bar component for the application.
 *
 * Renders a [BottomNavigation] with a tab for each [BottomBarNavigationItem] provided through
 * [BottomBarItemsLocal]. A tab is selected when the current route equals its
 * [AppDestination.routePattern] or is one of its nested routes.
 *
 * Navigation behaviour when tapping a tab other than the current route:
 * - If the navigation history contains [AppDestination.Home], the stack is popped up to Home.
 * - Otherwise the back-stack is fully cleared (`popUpTo(0)`).
 * - Previously saved state is restored.
 *
 * The bar is only rendered when the provided items are non-empty, so pages that are not wrapped
 * with [BottomBarContent] will have no bar.
 */
@Composable
fun AppBottomBar(
    modifier: Modifier = Modifier,
) {
    val currentBottomBarItems = BottomBarItemsLocal.current
    if (currentBottomBarItems.isEmpty()) {
        return
    }
    // The holder taken from NavHostControllerLocal supplies both the NavController used for
    // navigation and a flow of navigation history that decides how far to pop.
    val navigationHostState: DeviceDealItem = NavHostControllerLocal.current
    // Observing the back-stack entry as state recomposes the bar whenever the route changes. A
    // null route, before any destination is shown, is never equal to any tab's routePattern.
    val currentRoute: String? = navigationHostState.navController.currentBackStackEntryAsState().value?.destination?.route
    // Until the history flow emits, this holds an empty list, so the Home check in onClick is
    // false and taps clear the whole stack.
    val navigationHistoryState = navigationHostState.navigationHistory.collectAsState(listOf())
    val containerColor = AppColors.palette.white
    BottomNavigation(
        modifier = modifier
            .height(BOTTOM_BAR_HEIGHT.dp),
        backgroundColor = containerColor,
        elevation = 8.dp,
    ) {
        Column {
            Divider(
                modifier = Modifier.fillMaxWidth()
                    .height(1.dp)
                    .background(AppColors.palette.divider.copy(alpha = 0.01f)),
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
            ) {
                // A tab counts as selected on its own route or on any of its nested routes. On a
                // nested route the tab is highlighted, but its routePattern still differs from the
                // current route. So tapping it navigates back to the tab's root, while tapping an
                // already-shown root tab does nothing.
                currentBottomBarItems.forEach { item ->
                    val isSelected = currentRoute == item.destination.routePattern ||
                        currentRoute in item.nestedRoutes
                    val iconTint = if (isSelected) AppColors.palette.primary else AppColors.palette.greyMedium
                    BottomNavigationItem(
                        selected = isSelected,
                        onClick = {
                            if (currentRoute != item.destination.routePattern) {
                                val apNavigationController = navigationHostState.navController
                                item.destination.navigate(apNavigationController) {
                                    // The history is read through .value when the tap happens
                                    // rather than during composition, so the decision uses the
                                    // latest emitted list.
                                    if (navigationHistoryState.value.any { it == AppDestination.Home }) {
                                        // Popping up to Home without inclusive leaves Home under
                                        // the new tab, so Back from any tab returns to Home.
                                        popUpTo(AppDestination.Home.routePattern)
                                    } else {
                                        popUpTo(0)
                                    }
                                    restoreState = true
                                }
                            }
                        },
                        icon = {
                            Icon(
                                painter = painterResource(
                                    if (isSelected) item.selectedDrawableIcon else item.drawableIcon,
                                ),
                                contentDescription = null,
                                modifier = Modifier
                                    .height(28.dp)
                                    .padding(vertical = 2.dp),
                                tint = iconTint,
                            )
                        },
                        label = {
                            if (isSelected) {
                                // The selected and unselected labels use separate text
                                // composables, and both are cut to one line with an ellipsis so
                                // long names fit the fixed-height bar.
                                APTextBottomBarActive(
                                    text = stringResource(item.resourceId),
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                )
                            } else {
                                APTextBottomBarInactive(
                                    text = stringResource(item.resourceId),
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                )
                            }
                        },
                    )
                }
            }
        }
    }
}

/**
 * Convenience wrapper that builds the [BottomBarNavigationItem] list from the user state of
 * [UserStore] and provides it to [content] through [withBottomBarItems], so that [AppBottomBar]
 * can read it from [BottomBarItemsLocal].
 *
 * Usage:
 * ```
 * BottomBarContent {
 *     Column(
 *         modifier = Modifier.padding(contentPadding).fillMaxSize(),
 *         ...
 *     ) { ... }
 * }
 * ```
 */
@Composable
fun BottomBarContent(content: @Composable () -> Unit) {
    val userStore: UserStore by rememberInstance()
    // The initial value is null, which makes items null below, so an empty list is provided and
    // AppBottomBar draws nothing until the first emission.
    val userState by userStore.flow()
        .collectAsState(null)
    // Despite its name this is a Boolean that is true when the account has more than one active
    // mobile line, for example 2 lines gives true and 1 gives false. With no account the count is
    // 0, giving false. It reads userStore.state directly, not the collected userState.
    val linesCount = (userStore.state.account?.getNumberOfLines() ?: 0) > 1
    val account = userState?.account
    val userType = userState?.userType
    // The tab order is fixed, with Home first and Account last. Each optional tab in between is
    // left out by listOfNotNull when its condition is false.
    val items = userState?.let {
        listOfNotNull(
            BottomBarNavigationItem.Home,
            if (shouldShowBottomBarPlans(userType)) {
                // Products is shown for every user type except FULL_PREPAID, including a null
                // type. FULL_PREPAID users get Plans and TopUp here instead.
                BottomBarNavigationItem.Products(linesCount)
            } else {
                null
            },
            if (shouldShowBottomBarInvoices(userType, account)) {
                BottomBarNavigationItem.Invoices
            } else {
                null
            },
            if (shouldShowBottomBarLines(userType)) {
                BottomBarNavigationItem.Plans
            } else {
                null
            },
            if (shouldShowBottomBarTopUp(userType)) {
                BottomBarNavigationItem.TopUp
            } else {
                null
            },
            if (shouldShowBottomBarPromotions(stringResource(R.string.general_loyalty_url))) {
                BottomBarNavigationItem.Promotions
            } else {
                null
            },
            BottomBarNavigationItem.Account,
        )
    }
    // When there is no user state yet, an empty list still wraps the content, so the content is
    // always shown and only the bar is held back.
    withBottomBarItems(items ?: emptyList(), content)
}

/** The account's active mobile lines. */
private fun UserAccounts.Account.getNumberOfLines(): Int = subscriptions.activeMobile().size

private fun shouldShowBottomBarPromotions(loyaltyUrl: String): Boolean {
    return loyaltyUrl.isNotBlank()
}

/**
 * For example, a postpaid-type user with two active mobile subscriptions that are both prepaid
 * gets allPrepaid true and no Invoices tab. If only one of them is prepaid, the tab is shown. An
 * account whose active subscriptions include no mobile ones gets an empty mobSubs, so allPrepaid
 * is false and only hasAnyActive decides.
 */
private fun shouldShowBottomBarInvoices(userType: UserAccounts.UserType?, account: UserAccounts.Account?): Boolean {
    // A null user type is treated as not prepaid, leaving the decision to the subscription checks.
    val isPrepaidType = if (userType != null) {
        userType.isAnyOf(
            UserAccounts.UserType.FULL_PREPAID,
            UserAccounts.UserType.PREPAID,
        )
    } else {
        false
    }
    // Invoices are hidden for prepaid user types, without any active subscription,
    // or when every active mobile subscription is prepaid.
    val hasAnyActive = account != null && account.hasAnySubscriptionActive()
    val mobSubs = account?.subscriptions?.activeMobile() ?: emptyList()
    val allPrepaid = mobSubs.isNotEmpty() && mobSubs.all { it.prepaid }
    return !isPrepaidType && hasAnyActive && !allPrepaid
}

/**
 * TopUp and the Plans tab, through shouldShowBottomBarLines, use the same condition, so they
 * always appear together.
 */
private fun shouldShowBottomBarTopUp(userType: UserAccounts.UserType?): Boolean {
    return userType == UserAccounts.UserType.FULL_PREPAID
}

private fun shouldShowBottomBarLines(userType: UserAccounts.UserType?): Boolean {
    return userType == UserAccounts.UserType.FULL_PREPAID
}

/**
 * This is the exact complement of the FULL_PREPAID check above, so exactly one of Products and
 * Plans is ever shown.
 */
private fun shouldShowBottomBarPlans(userType: UserAccounts.UserType?): Boolean {
    return userType != UserAccounts.UserType.FULL_PREPAID
}

@Composable
private fun BottomBarPreview() {
    // The preview uses BottomBarContent with empty content, so whether a bar appears depends on
    // what UserStore the preview environment provides.
    AppPreview {
        BottomBarContent {}
    }
}

// Height of the bottom bar in dp.
const val BOTTOM_BAR_HEIGHT: Int = 56
