/*
 * Pairs a free balance amount with an expiration date that may be null.
 */
package app.ui.plans

import java.math.BigDecimal
import java.util.Date

data class FreeBalanceInfo(
    val amount: BigDecimal,
    val expirationDate: Date?,
)
