/*
 * Request to load a prepaid balance; besides the three ids it carries the user's account type.
 */
package com.miletec.apps.domain.balances

import com.miletec.apps.network.user.UserAccounts
import mini.Action

@Action
data class LoadPrepaidBalanceAction(
  val userType: UserAccounts.UserType,
  val accountId: String,
  val subscriptionId: String,
  val productId: String
)
