/*
 * Models a tariff data allowance: unlimited, none, an included amount, or a shared amount.
 */
package com.miletec.apps.ui.ralsarex.tariffs.detail

import app.core.UsageAmount

sealed class DataAllowance {
    object Unlimited: DataAllowance()
    object NoData: DataAllowance()
    data class IncludedData(val amount: UsageAmount): DataAllowance()
    data class Shared(val amount: UsageAmount): DataAllowance()
}
