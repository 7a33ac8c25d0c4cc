/*
 * Turns an id and a RecurringRechargeType into a navigation to AppDestination.DalsaRoTopUpConfig
 * on the held NavController.
 */
package com.miletec.apps.ui.navigation

import androidx.navigation.NavController
import com.miletec.apps.network.balances.RecurringRechargeType

internal class NavigateToDalsaRoTopUp(
    private val navController: NavController
) : (String, RecurringRechargeType) -> Unit {

    override fun invoke(
        id: String,
        type: RecurringRechargeType
    ) {
        with(AppDestination.DalsaRoTopUpConfig) {
            // The destination builds its arguments from both values before navigating.
            navigate(navController, createArguments(id, type))
        }
    }
}
