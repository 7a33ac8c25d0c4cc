package com.miletec.apps.network.bonus

import com.miletec.apps.network.bonus.Bonus.BonusStatus

/**
 * Request body for the status PATCH, carrying only the new bonus status.
 */
data class NetworkBonusStatus(val status: BonusStatus)
