/*
 * Gives ViewModelProvider a TvProductDetailViewModel looked up in Kodein under tag, using a key
 * made from TvProductDetailViewModelTypeReference's captured supertype and the class object,
 * whatever modelClass was requested.
 */
package com.miletec.apps.ui.navigation

import org.kodein.di.direct

import typetoken.TypeTokenBinding
import typetoken.TypeTokens

/**
 * Factory for the TV Product Detail ViewModel, resolved from a Kodein-DI container.
 */
class TvProductDetailViewModelFactory(
    val di: org.kodein.di.DI,
    val tag: Any?
) : androidx.lifecycle.ViewModelProvider.Factory {
    override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
        val provider = di.direct.directDI
        val vm = provider.Instance(
            TypeTokenBinding(
                TypeTokens.fromType(TvProductDetailViewModelTypeReference().superType),
                com.miletec.apps.ui.ralsarex.products.tv.TvProductDetailViewModel::class.java,
            ),
            tag
        )
        // T is erased, so this cast verifies only the ViewModel upper bound.
        @Suppress("UNCHECKED_CAST") return vm as T
    }
}
