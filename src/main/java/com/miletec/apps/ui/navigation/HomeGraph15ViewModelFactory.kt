/*
 * Builds InvoicesViewModel for ViewModelProvider. It uses Kodein's direct DI to resolve the
 * instance bound to the type from HomeGraph15ViewModelType's superType, under the stored tag.
 * modelClass is ignored, and the result is cast unchecked to T.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import bs.q_2

import com.miletec.apps.ui.ralsarex.invoices.InvoicesViewModel

import org.kodein.di.DI
import org.kodein.di.direct

class HomeGraph15ViewModelFactory(private val thisWith: DI,
                                  private val tag: Any?)
    : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return thisWith.direct
            .directDI
            .Instance(bs.d_2(q_2.e(HomeGraph15ViewModelType().superType) as bs.i_2<InvoicesViewModel>,
                      InvoicesViewModel::class.java), tag) as T
    }
}
