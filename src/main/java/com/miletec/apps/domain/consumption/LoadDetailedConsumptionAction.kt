/*
 * Action naming the user type, account, subscription and product whose detailed consumption should
 * be loaded.
 */
package com.miletec.apps.domain.consumption

import com.miletec.apps.network.user.UserAccounts
import mini.Action

@Action
data class LoadDetailedConsumptionAction(
    val userType: UserAccounts.UserType,
    val accountId: String,
    val subscriptionId: String,
    val productId: String
)
