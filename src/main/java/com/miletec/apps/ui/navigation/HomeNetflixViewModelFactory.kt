package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.miletec.apps.ui.ralsarex.home.netflix.HomeNetflixViewModel

import org.kodein.di.DI
import org.kodein.di.direct
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

class HomeNetflixViewModelFactory(
    private val di: DI,
    private val tag: Any?,
) : ViewModelProvider.Factory {

    // The view model is resolved from the DI container by its type and tag; modelClass is not used.
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
    ): T {
        val directDI = di.direct.directDI
        // This unchecked cast relies on the reference class keeping HomeNetflixViewModel as its
        // type parameter.
        val typeToken = typeToken(HomeNetflixViewModelTypeReference().superType) as JVMTypeToken<HomeNetflixViewModel>
        // A HomeNetflixViewModel is returned whatever modelClass asks for; a wrong T surfaces as
        // ClassCastException.
        return directDI.Instance(GenericJVMTypeTokenDelegate(typeToken, HomeNetflixViewModel::class.java), tag) as T
    }
}
