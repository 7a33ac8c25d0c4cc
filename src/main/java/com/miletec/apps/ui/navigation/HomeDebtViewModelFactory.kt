package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.miletec.apps.ui.ralsarex.home.debt.HomeDebtViewModel

import org.kodein.di.DI
import org.kodein.di.direct
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

class HomeDebtViewModelFactory(
    private val di: DI,
    private val tag: Any?,
) : ViewModelProvider.Factory {

    // The view model is resolved from the DI container by its type and tag; modelClass is not used.
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
    ): T {
        val directDI = di.direct.directDI
        // The cast is unchecked, so the reference class must keep HomeDebtViewModel as its generic
        // parameter.
        val typeToken = typeToken(HomeDebtViewModelTypeReference().superType) as JVMTypeToken<HomeDebtViewModel>
        // The container is queried on every call; a non-matching T fails with ClassCastException
        // where it is used.
        return directDI.Instance(GenericJVMTypeTokenDelegate(typeToken, HomeDebtViewModel::class.java), tag) as T
    }
}
