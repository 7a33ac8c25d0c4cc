package com.miletec.apps.network.bonus

/**
 * Wraps the list of bonuses returned for one subscription product.
 */
data class BonusCollection(val bonuses: List<Bonus>)
