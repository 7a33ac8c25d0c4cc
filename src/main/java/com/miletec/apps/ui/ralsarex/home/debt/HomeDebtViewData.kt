/*
 * Turns a loading task and an optional debt into a Resource of debt view data, passing on the
 * task's exception when it failed.
 */
package com.miletec.apps.ui.ralsarex.home.debt

import com.miletec.apps.network.user.Debt
import mini.Resource
import java.math.BigDecimal

data class HomeDebtViewData(
    val isDebtor: Boolean,
    val amount: BigDecimal
) {
    companion object {
        fun toViewData(task: Resource<*>, debt: Debt?): Resource<HomeDebtViewData> = when {
            task.isFailure -> Resource.b(task.exceptionOrNull()!!)
            // On success the debt must be non-null or the assertion throws; any other task state
            // never reads the debt.
            task.isSuccess -> Resource.g(
                HomeDebtViewData(
                    debt!!.isDebtor,
                    debt.amount
                )
            )
            else -> Resource.f()
        }
    }
}
