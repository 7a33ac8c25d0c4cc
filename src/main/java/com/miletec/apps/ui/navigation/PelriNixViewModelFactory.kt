package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import bs.q_2
import com.miletec.apps.ui.ralsarex.tariffs.stc.PelriNixViewModel
import org.kodein.di.DI
import org.kodein.di.direct

class PelriNixViewModelFactory(private val di: DI, private val tag: Any?) : ViewModelProvider.Factory {
    /**
     * modelClass is never read. The result is always the PelriNixViewModel bound under tag,
     * cast unchecked to the requested T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return di.direct.Instance(
            bs.d_2(
                q_2.e(PelriNixViewModelTypeReference().superType) as bs.i_2<PelriNixViewModel>,
                PelriNixViewModel::class.java,
            ),
            tag,
        ) as T
    }
}
