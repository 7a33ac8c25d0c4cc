/*
 * Provides SupportTicketsViewModel instances to the AndroidX ViewModelProvider by fetching them
 * from the Kodein DI container instead of constructing them directly.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import bs.q_2

import com.miletec.apps.ui.ralsarex.helpandsupport.tickets.SupportTicketsViewModel

import org.kodein.di.DI
import org.kodein.di.direct

class SupportTicketsViewModelFactory(
    val di: DI,
    val tag: Any?
) : ViewModelProvider.Factory {

    // Resolves the view model from the DI container through its generic type token.
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val kodein = di.direct
        val container = kodein.directDI
        // A new SupportTicketsViewModelType is built on every create call, and its superType feeds
        // q_2.e to form the lookup key together with the class.
        val type = SupportTicketsViewModelType()
        val token = q_2.e(type.superType) as bs.i_2<SupportTicketsViewModel>
        val binding = bs.d_2(token, SupportTicketsViewModel::class.java)
        return container.Instance(binding, tag) as T
    }
}
