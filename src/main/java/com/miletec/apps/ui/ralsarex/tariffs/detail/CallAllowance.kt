/*
 * Sealed set of call allowance cases: two singleton objects and one variant that carries a
 * UsageAmount.
 */
package com.miletec.apps.ui.ralsarex.tariffs.detail

import app.core.UsageAmount

sealed class CallAllowance {
    object NoCalls : CallAllowance()
    object NoVoiceLimit : CallAllowance()
    data class LimitedCalls(val amount: UsageAmount) : CallAllowance() {
        override fun toString(): String = "IncludedCalls(amount=$amount)"
    }
}
