package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.miletec.apps.ui.ralsarex.home.HomeViewModel

import org.kodein.di.DI
import org.kodein.di.direct
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

class HomeViewModelFactory(
    private val di: DI,
    private val tag: Any?,
) : ViewModelProvider.Factory {

    // The view model is resolved from the DI container by its type and tag; modelClass is not used.
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
    ): T {
        val directDI = di.direct.directDI
        // This unchecked cast depends on the reference class staying TypeReference<HomeViewModel>;
        // a different parameter breaks the lookup.
        val typeToken = typeToken(HomeViewModelTypeReference().superType) as JVMTypeToken<HomeViewModel>
        // Every create call returns a HomeViewModel; a mismatched T shows up as ClassCastException
        // at the caller.
        return directDI.Instance(GenericJVMTypeTokenDelegate(typeToken, HomeViewModel::class.java), tag) as T
    }
}
