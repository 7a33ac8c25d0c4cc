/*
 * Folds per-key bank account change task results into one Resource. A loading entry is checked
 * first, then the check b over all values wraps the whole map, and anything else gives
 * Resource.a().
 */
package com.miletec.apps.ui.ralsarex.bankaccount

import app.dispatch.b
import mini.Resource

data class ChangeBankAccountViewData(val accounts: Map<String, Resource<*>>) {

    companion object {
        fun toResource(resultChangeBankAccountTaskMap: Map<String, Resource<*>>): Resource<ChangeBankAccountViewData> {
            return when {
                // Loading wins whatever the other entries hold, so one pending task yields
                // Resource.f() even if the rest have finished.
                resultChangeBankAccountTaskMap.values.any { it.isLoading } -> Resource.f()
                b(resultChangeBankAccountTaskMap.values) -> {
                    Resource.g(
                        ChangeBankAccountViewData(
                            resultChangeBankAccountTaskMap
                        )
                    )
                }
                else -> {
                    Resource.a()
                }
            }
        }
    }
}
