/*
 * Action reporting a bank account change for a list of account ids, holding one Task per map key.
 */
package com.miletec.apps.domain.user

import com.miletec.apps.network.user.UserDetails
import mini.Action
import mini.Task

@Action
data class BankAccountChangedAction(
    val accountsIds: List<String>,
    val newUserDetails: UserDetails?,
    val buttonText: String,
    val resultTaskMap: Map<String, Task>,
)
