/*
 * Resolves a TvChannelsViewModel for ViewModelProvider by asking the container's direct view for
 * the binding keyed by TvChannelsViewModelTypeReference's supertype and class under tag;
 * modelClass is not read.
 */
package com.miletec.apps.ui.navigation

import org.kodein.di.direct

import typetoken.TypeTokenBinding
import typetoken.TypeTokens

/**
 * Factory for the TV Channels ViewModel, resolved from a Kodein-DI container.
 */
class TvChannelsViewModelFactory(
    val di: org.kodein.di.DI,
    val tag: Any?
) : androidx.lifecycle.ViewModelProvider.Factory {
    override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
        val provider = di.direct.directDI
        val vm = provider.Instance(
            TypeTokenBinding(
                TypeTokens.fromType(TvChannelsViewModelTypeReference().superType),
                com.miletec.apps.ui.ralsarex.products.tv.TvChannelsViewModel::class.java,
            ),
            tag
        )
        // Because T is erased, this cast checks only against the ViewModel bound.
        @Suppress("UNCHECKED_CAST") return vm as T
    }
}
