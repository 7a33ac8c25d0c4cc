/*
 * Supplies ViewModelProvider with the TariffDetailViewModel looked up in Kodein by generic type
 * token and class, under the construction-time tag.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import bs.q_2
import com.miletec.apps.ui.ralsarex.tariffs.detail.TariffDetailViewModel
import org.kodein.di.DI
import org.kodein.di.direct

class TariffDetailViewModelFactory(private val di: DI, private val tag: Any?) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored, so every requested T gets that instance, cast unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return di.direct.Instance(
            bs.d_2(
                q_2.e(TariffDetailViewModelTypeReference().superType) as bs.i_2<TariffDetailViewModel>,
                TariffDetailViewModel::class.java,
            ),
            tag,
        ) as T
    }
}
