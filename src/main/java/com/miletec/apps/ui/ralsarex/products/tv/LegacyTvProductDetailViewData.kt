/*
 * Turns the VAS contracts task of a ProductsState into a Resource of the contract list: success
 * with the contracts, failure with the task's exception, or loading.
 */
package com.miletec.apps.ui.ralsarex.products.tv

import com.miletec.apps.network.products.VasContract
import mini.Resource
import app.tariff.ProductsState

data class LegacyTvProductDetailViewData(
    val contracts: List<VasContract>,
) {
    companion object {
        fun fromState(state: ProductsState): Resource<LegacyTvProductDetailViewData> {
            // Success is checked first, and any task state that is neither success nor failure
            // gives loading.
            return when {
                state.vasContractsTask.isSuccess -> Resource.success(LegacyTvProductDetailViewData(state.vasContracts!!))
                state.vasContractsTask.isFailure -> Resource.failure(state.vasContractsTask.exceptionOrNull())
                else -> Resource.loading()
            }
        }
    }
}
