/*
 * Supplies an EntertainmentViewModel to Android's ViewModelProvider: create ignores the requested
 * class, builds a type-token key from EntertainmentViewModelTypeReference's captured supertype
 * plus the class object, and asks the container's direct view for the instance bound under tag,
 * then casts it.
 */
package com.miletec.apps.ui.navigation

import org.kodein.di.direct

import typetoken.TypeTokenBinding
import typetoken.TypeTokens

/**
 * Factory for the Entertainment ViewModel, resolved from a Kodein-DI container.
 */
class EntertainmentViewModelFactory(
    val di: org.kodein.di.DI,
    val tag: Any?
) : androidx.lifecycle.ViewModelProvider.Factory {
    override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
        val provider = di.direct.directDI
        val vm = provider.Instance(
            TypeTokenBinding(
                TypeTokens.fromType(EntertainmentViewModelTypeReference().superType),
                com.miletec.apps.ui.ralsarex.products.entertainment.EntertainmentViewModel::class.java,
            ),
            tag
        )
        @Suppress("UNCHECKED_CAST") return vm as T
    }
}
