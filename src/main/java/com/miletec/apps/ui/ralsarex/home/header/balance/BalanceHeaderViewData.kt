/*
 * Models the balance header as either an empty state shared through one EMPTY instance, or one
 * product's total and free balances with a low-balance flag.
 */
package com.miletec.apps.ui.ralsarex.home.header.balance

import app.core.MoneyAndTimeFormatter
import ui.products.ProductDescription
import java.math.BigDecimal
import java.util.Currency

sealed class BalanceHeaderViewData {

    class Empty : BalanceHeaderViewData() {
        companion object {
            val EMPTY = Empty()
        }
    }

    /**
     * Currency falls back to the formatter's euro when not given.
     */
    data class Single(
        val productDescription: ProductDescription,
        val totalBalanceAmount: BigDecimal,
        val freeBalanceAmount: BigDecimal,
        val isLowTotalBalanceAmount: Boolean,
        val currency: Currency = MoneyAndTimeFormatter.euro
    ) : BalanceHeaderViewData()
}
