/*
 * Supplies ConsumptionNotificationViewModel instances to the AndroidX ViewModelProvider by looking
 * them up in a Kodein DI container under the constructor's tag rather than constructing them here.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import bs.q_2

import com.miletec.apps.ui.ralsarex.usernotifications.consumption.ConsumptionNotificationViewModel

import org.kodein.di.DI
import org.kodein.di.direct

class DormeVikViewModelFactory(
    val di: DI,
    val tag: Any?
) : ViewModelProvider.Factory {

    // Resolves the view model from the DI container through its generic type token.
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val kodein = di.direct
        val container = kodein.directDI
        val type = DormeVikViewModelType()
        val token = q_2.e(type.superType) as bs.i_2<ConsumptionNotificationViewModel>
        val binding = bs.d_2(token, ConsumptionNotificationViewModel::class.java)
        // The tag is fixed at construction, so every view model this factory returns comes from
        // the binding registered under that one tag.
        return container.Instance(binding, tag) as T
    }
}
