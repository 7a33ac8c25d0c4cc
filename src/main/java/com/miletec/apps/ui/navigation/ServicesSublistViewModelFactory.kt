package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import bs.q_2

import com.miletec.apps.ui.ralsarex.services.ServicesSublistViewModel

import org.kodein.di.DI
import org.kodein.di.direct

class ServicesSublistViewModelFactory(private val di: DI, private val tag: Any?) :
    ViewModelProvider.Factory {
    // Resolves the view model from the DI container by its generic type; modelClass is not consulted.
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val directDi = di.direct.directDI
        // The type token comes from ServicesSublistViewModelTypeReference's superType, not from
        // modelClass.
        val typeToken = q_2.e(ServicesSublistViewModelTypeReference().superType) as bs.i_2<ServicesSublistViewModel>
        // Callers must ask for ServicesSublistViewModel: the cast to T is unchecked, so a
        // mismatched T is not caught here.
        return directDi.Instance(bs.d_2(typeToken, ServicesSublistViewModel::class.java), tag) as T
    }
}
