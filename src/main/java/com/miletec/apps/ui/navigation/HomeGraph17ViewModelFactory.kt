/*
 * Builds DailyConsumptionViewModel for ViewModelProvider. It uses Kodein's direct DI to resolve
 * the instance bound to the type taken from HomeGraph17ViewModelType's superType, under the stored
 * tag. modelClass is ignored, and the unchecked cast to T leaves any mismatch to the caller.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import bs.q_2

import com.miletec.apps.ui.ralsarex.dailyconsumption.DailyConsumptionViewModel

import org.kodein.di.DI
import org.kodein.di.direct

class HomeGraph17ViewModelFactory(private val thisWith: DI,
                                  private val tag: Any?)
    : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return thisWith.direct
            .directDI
            .Instance(bs.d_2(q_2.e(HomeGraph17ViewModelType().superType) as bs.i_2<DailyConsumptionViewModel>,
                      DailyConsumptionViewModel::class.java), tag) as T
    }
}
