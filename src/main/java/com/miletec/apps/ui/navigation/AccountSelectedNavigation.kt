package com.miletec.apps.ui.navigation

import androidx.navigation.NavHostController
import com.miletec.apps.ui.ralsarex.selectaccount.SelectAccountViewData

/**
 * Navigates to the home destination, popping the back stack, once the user selects an account.
 */
internal class AccountSelectedNavigation(
    private val navController: NavHostController
) : (SelectAccountViewData.ViewAccount) -> Unit {

    /**
     * The selected account is not read; every selection leads to home in the same way.
     */
    override fun invoke(it: SelectAccountViewData.ViewAccount) {
        AppDestination.Home.navigateAndPopStack(navController)
    }
}
