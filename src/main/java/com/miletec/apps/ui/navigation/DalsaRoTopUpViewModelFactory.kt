package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import bs.q_2
import com.miletec.apps.ui.ralsarex.home.prepaid.automatic.DalsaRoTopUpViewModel
import org.kodein.di.DI
import org.kodein.di.direct

/**
 * modelClass is ignored: every call returns the DalsaRoTopUpViewModel bound under this
 * tag, cast unchecked to T, so it only suits that class.
 */
class DalsaRoTopUpViewModelFactory(
    private val di: DI,
    private val tag: Any?
) : ViewModelProvider.Factory {
    // Looks the view model up in the DI container by its generic type and tag.
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        di.direct
            .directDI
            .Instance(
                bs.d_2(
                    q_2.e(DalsaRoTopUpViewModelType().superType) as bs.i_2<DalsaRoTopUpViewModel>,
                    DalsaRoTopUpViewModel::class.java
                ),
                tag
            ) as T
}
