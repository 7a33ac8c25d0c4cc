/*
 * Builds the home balance header state from per-product balances and their loading tasks, wrapped
 * in a Resource. fromBalances checks the task map in order: all loaded gives success, otherwise
 * any error gives failure with the first error, otherwise loading. On success, balances are kept
 * only for product ids that have a description. Exactly one remaining product yields a Single
 * header with its amounts and low-balance flag, while zero or several yield Empty.
 */
package com.miletec.apps.ui.ralsarex.home.header.balance

import java.math.BigDecimal
import com.miletec.apps.domain.balances.Balance
import com.miletec.apps.domain.balances.combineBalances
import com.miletec.apps.domain.balances.getFreeAmount
import com.miletec.apps.domain.balances.getTotalBalance
import dispatch.allLoaded
import dispatch.anyError
import app.dispatch.firstError
import mini.Resource
import ui.products.ProductDescription

data class HomeBalanceHeaderViewData(
    val balanceHeaderData: BalanceHeaderViewData,
) {

    companion object {
        fun fromBalances(
            balanceProductDescriptions: List<ProductDescription>,
            balances: Map<String, List<Balance>>,
            balancesTaskMap: Map<String, Resource<*>>
        ): Resource<HomeBalanceHeaderViewData> {
            // Loaded is checked first, so an error only surfaces while not every task has loaded.
            return if (balancesTaskMap.values.allLoaded()) {
                // Only balances belonging to a known product description are shown
                val validBalances = balances.filter { entry ->
                    balanceProductDescriptions.any { entry.key == it.productId }
                }
                // For example, two described products with balances give size 2 and therefore
                // Empty, not a summed header.
                val balanceHeaderData = if (validBalances.size == 1) {
                    // Mapping the one-entry map and then taking first() simply unpacks its only
                    // entry.
                    validBalances.map { (id, balances) ->
                        val productDescription =
                            balanceProductDescriptions[balanceProductDescriptions.map { it.productId }.indexOf(id)]
                        val (totalBalanceAmount, freeBalanceAmount) = balances.getTotalBalance() to balances.getFreeAmount()
                        val combinedBalances = balances.combineBalances()
                        // The flag is set when the combined balance is below the combined price
                        // total; for example, a balance of 3 against a total of 5 gives true.
                        val isLowTotalBalanceAmount =
                            combinedBalances.balance < combinedBalances.priceInfo.totalAmount
                        Triple(
                            productDescription,
                            totalBalanceAmount to freeBalanceAmount,
                            isLowTotalBalanceAmount
                        )
                    }.first().let { (productDescription, balances, isLow) ->
                        val (totalBalanceAmount, freeBalanceAmount) = balances
                        // A null total becomes zero, while the free amount is passed through
                        // unchanged.
                        BalanceHeaderViewData.Single(
                            productDescription,
                            totalBalanceAmount ?: BigDecimal.ZERO,
                            freeBalanceAmount,
                            isLow
                        )
                    }
                } else {
                    BalanceHeaderViewData.Empty.EMPTY
                }
                Resource.success(HomeBalanceHeaderViewData(balanceHeaderData))
            } else if (balancesTaskMap.values.anyError()) {
                Resource.failure(balancesTaskMap.values.firstError())
            } else {
                Resource.loading()
            }
        }
    }

}
