/*
 * Gives ViewModelProvider the TariffMonthlyFeeViewModel resolved from Kodein by a generic type
 * token and class, under the tag fixed at construction.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import bs.q_2
import com.miletec.apps.ui.ralsarex.tariffs.monthlyfee.TariffMonthlyFeeViewModel
import org.kodein.di.DI
import org.kodein.di.direct

class TariffMonthlyFeeViewModelFactory(private val di: DI, private val tag: Any?) : ViewModelProvider.Factory {
    /**
     * modelClass is never read; whatever T is asked for receives that instance, cast unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return di.direct.Instance(
            bs.d_2(
                q_2.e(TariffMonthlyFeeViewModelTypeReference().superType) as bs.i_2<TariffMonthlyFeeViewModel>,
                TariffMonthlyFeeViewModel::class.java,
            ),
            tag,
        ) as T
    }
}
