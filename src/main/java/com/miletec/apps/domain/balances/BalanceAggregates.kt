/*
 * Converts network and product balance records into domain Balance values and queries lists of
 * them by BalanceType. Every lookup takes the first entry of a type, so later duplicates are
 * ignored; combineBalances builds on the main and advanced lookups, and getTotalBalance reads its
 * sum.
 */
package com.miletec.apps.domain.balances

import com.miletec.apps.network.balances.NetworkBalance
import com.miletec.apps.network.products.PriceInfo
import com.miletec.apps.network.products.ProductBalance
import com.miletec.apps.network.products.TariffStatus
import java.math.BigDecimal
import java.math.MathContext
import java.util.Date

// Sums the main and advanced balances into a single TOTAL balance; dates, status and tax rate prefer the main balance.
fun List<Balance>.combineBalances(): Balance {
    val mainBalance = findMainBalance()
    val advancedBalance = findAdvancedBalance()

    // A missing balance counts as zero, e.g. main 5 plus advanced 3 gives 8, and an empty list
    // gives 0 with null dates and UNKNOWN status.
    val totalBalance = (mainBalance?.balance ?: BigDecimal.ZERO) +
                       (advancedBalance?.balance ?: BigDecimal.ZERO)

    val combinedPriceInfo = PriceInfo(
        amount = (mainBalance?.priceInfo?.amount ?: BigDecimal.ZERO) +
                 (advancedBalance?.priceInfo?.amount ?: BigDecimal.ZERO),
        totalAmount = (mainBalance?.priceInfo?.totalAmount ?: BigDecimal.ZERO) +
                      (advancedBalance?.priceInfo?.totalAmount ?: BigDecimal.ZERO),
        taxAmount = (mainBalance?.priceInfo?.taxAmount ?: BigDecimal.ZERO) +
                    (advancedBalance?.priceInfo?.taxAmount ?: BigDecimal.ZERO),
        taxRate = mainBalance?.priceInfo?.taxRate ?: BigDecimal.ZERO
    )

    val startDate = mainBalance?.startDate ?: advancedBalance?.startDate
    val expiryDate = mainBalance?.expiryDate ?: advancedBalance?.expiryDate
    // UNKNOWN is used only when the advanced balance is absent too.
    val tariffStatus = mainBalance?.tariffStatus
        ?: (if (advancedBalance != null) advancedBalance.tariffStatus else TariffStatus.UNKNOWN)

    return Balance(
        balance = totalBalance,
        priceInfo = combinedPriceInfo,
        startDate = startDate,
        expiryDate = expiryDate,
        tariffStatus = tariffStatus,
        type = BalanceType.TOTAL
    )
}

/**
 * Every network balance is marked ACTIVE, whatever its dates.
 */
fun NetworkBalance.fromNetworkBalance(): Balance {
    return Balance(
        balance = value,
        priceInfo = price,
        startDate = from,
        expiryDate = to,
        tariffStatus = TariffStatus.ACTIVE,
        type = BalanceType.fromNetwork(type)
    )
}

// Splits the product price into a net amount and a 21% tax part.
fun ProductBalance.fromProductBalance(): Balance {
    // A price of 10 gives about 8.26 net and 1.74 tax.
    val taxRate = BigDecimal("0.21")
    // The bounded context is needed because dividing by 1.21 rarely terminates, and a plain divide
    // would throw; tax is taken as the remainder so net plus tax equals the price exactly.
    val netAmount = productPrice.divide(BigDecimal.ONE + taxRate, MathContext.DECIMAL64)
    return Balance(
        balance = balance,
        priceInfo = PriceInfo(
            amount = netAmount,
            totalAmount = productPrice,
            taxAmount = productPrice - netAmount,
            taxRate = taxRate
        ),
        startDate = tariffStartDate,
        expiryDate = tariffExpiryDate,
        tariffStatus = tariffStatus,
        type = BalanceType.MAIN
    )
}

fun List<Balance>.findMainBalance(): Balance? {
    return find { it.type == BalanceType.MAIN }
}

fun List<Balance>.findAdvancedBalance(): Balance? {
    return find { it.type == BalanceType.ADVANCED }
}

/**
 * Builds the whole combined balance only to read its summed amount.
 */
fun List<Balance>.getTotalBalance(): BigDecimal? {
    return combineBalances().balance
}

/**
 * Zero when the list has no FREE balance.
 */
fun List<Balance>.getFreeAmount(): BigDecimal {
    return findFreeBalance()?.balance ?: BigDecimal.ZERO
}

fun List<Balance>.getFreeExpiryDate(): Date? {
    return findFreeBalance()?.expiryDate
}

fun List<Balance>.findFreeBalance(): Balance? {
    return find { it.type == BalanceType.FREE }
}

/**
 * Returns the advanced entry's net price amount, not its balance field, and zero when that entry
 * or its price info is missing.
 */
fun List<Balance>.getAdvancedAmount(): BigDecimal {
    return findAdvancedBalance()?.priceInfo?.amount ?: BigDecimal.ZERO
}
