/*
 * Delivers one account's VasContracts, which may be null, with the Task that accompanies them.
 */
package com.miletec.apps.domain.tariff

import com.miletec.apps.network.products.VasContracts
import mini.Action
import mini.Task

@Action
data class VasContractsLoadedAction(val accountId: String, val vasContracts: VasContracts?, val task: Task)
