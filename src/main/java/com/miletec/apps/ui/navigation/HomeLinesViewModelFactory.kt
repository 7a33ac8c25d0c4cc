package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import bs.q_2
import com.miletec.apps.ui.ralsarex.home.lines.HomeLinesViewModel
import org.kodein.di.DI
import org.kodein.di.direct

/**
 * modelClass is ignored, so only HomeLinesViewModel is produced. The unchecked cast to T means a
 * request for another class fails at the caller.
 */
class HomeLinesViewModelFactory(private val di: DI, private val tag: Any?) : ViewModelProvider.Factory {
    // Looks the view model up in the DI container by its generic type and the tag
    override fun <T : ViewModel> create(modelClass: Class<T>): T = di.direct.Instance(
        bs.d_2(
            q_2.e(HomeLinesViewModelType().superType) as bs.i_2<HomeLinesViewModel>,
            HomeLinesViewModel::class.java
        ),
        tag
    ) as T
}
