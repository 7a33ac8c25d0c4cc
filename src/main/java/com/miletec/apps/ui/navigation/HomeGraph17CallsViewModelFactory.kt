package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import bs.q_2

import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyCaldeVikViewModel

import org.kodein.di.DI
import org.kodein.di.direct

class HomeGraph17CallsViewModelFactory(private val thisWith: DI,
                                       private val tag: Any?)
    : ViewModelProvider.Factory {
    /**
     * modelClass is ignored, and DailyCaldeVikViewModel is always resolved. The unchecked
     * cast makes a caller asking for another class fail only where the result is used.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return thisWith.direct
            .directDI
            .Instance(bs.d_2(q_2.e(HomeGraph17CallsViewModelType().superType) as bs.i_2<DailyCaldeVikViewModel>,
                      DailyCaldeVikViewModel::class.java), tag) as T
    }
}
