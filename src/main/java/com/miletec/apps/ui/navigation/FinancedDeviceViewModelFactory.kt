/*
 * Hands ViewModelProvider the FinancedDeviceViewModel resolved from Kodein by a generic type token
 * and class, under the tag given at construction.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import bs.q_2
import com.miletec.apps.ui.ralsarex.tariffs.soltalia.FinancedDeviceViewModel
import org.kodein.di.DI
import org.kodein.di.direct

class FinancedDeviceViewModelFactory(private val di: DI, private val tag: Any?) : ViewModelProvider.Factory {
    /**
     * modelClass is never read; any requested T gets that same instance, cast unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return di.direct.Instance(
            bs.d_2(
                q_2.e(FinancedDeviceViewModelTypeReference().superType) as bs.i_2<FinancedDeviceViewModel>,
                FinancedDeviceViewModel::class.java,
            ),
            tag,
        ) as T
    }
}
