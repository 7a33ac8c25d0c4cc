/*
 * Action carrying loaded account data; each data field is nullable, so only the Task is always
 * set.
 */
package com.miletec.apps.domain.user

import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.network.user.UserDetails
import mini.Action
import mini.Task

@Action
data class AccountsLoadedAction(
    val accounts: UserAccounts?,
    val selectedAccountId: String?,
    val segment: UserAccounts.Segment?,
    val userType: UserAccounts.UserType?,
    val userDetails: UserDetails?,
    val task: Task,
)
