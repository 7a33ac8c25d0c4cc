/*
 * Hands PlansViewModel instances to ViewModelProvider by resolving them from the Kodein container
 * with the stored tag rather than by construction.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.miletec.apps.ui.ralsarex.plans.PlansViewModel

import org.kodein.di.DI
import org.kodein.di.direct
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

class PlansViewModelFactory(
    private val di: DI,
    private val tag: Any?
) : ViewModelProvider.Factory {

    // Resolves the view model from Kodein by its generic type token and the given tag.
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The superType of PlansViewModelType is turned into the Kodein token for the lookup.
        val type = typeToken(PlansViewModelType().superType)
            as JVMTypeToken<PlansViewModel>
        // modelClass is ignored, so the cast to T holds only when PlansViewModel was requested.
        return di.direct.directDI.Instance(
            GenericJVMTypeTokenDelegate(type, PlansViewModel::class.java),
            tag
        ) as T
    }
}
