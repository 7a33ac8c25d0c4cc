/*
 * Predicates classifying spendable types and usages.
 */
package app.home.fullprepaid

import app.util.daysUntil
import com.miletec.apps.network.balances.NetworkSpendableType
import com.miletec.apps.ui.ralsarex.home.lines.fullprepaid.SpendableUsage

fun NetworkSpendableType.isAccumulatedData(): Boolean {
    return this == NetworkSpendableType.ACCUMULATED_DATA
}

fun SpendableUsage.isDepleted(): Boolean {
    // Only dates matter here: any day count below 1, zero or negative, marks the usage depleted.
    val days = currentDate.daysUntil(endDate)
    return days < 1
}
