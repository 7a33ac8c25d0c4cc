package app.home.fullprepaid

import app.util.daysUntil
import com.miletec.apps.network.balances.NetworkSpendableType
import com.miletec.apps.ui.ralsarex.home.lines.fullprepaid.HomePlanSpendable

fun NetworkSpendableType.isAccumulatedData(): Boolean {
    return this == NetworkSpendableType.ACCUMULATED_DATA
}

/**
 * Decided by end date alone, not by remaining amount: 0 or negative days both count as depleted.
 */
fun HomePlanSpendable.isDepleted(): Boolean {
    val days = daysUntil(startDate = currentDate, endDate = endDate)
    return days < 1
}
