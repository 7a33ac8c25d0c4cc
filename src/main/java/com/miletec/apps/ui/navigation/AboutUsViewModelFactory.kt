/*
 * Supplies AboutUsViewModel to Android's ViewModelProvider by fetching it from a Kodein container,
 * keyed by a generic type token plus the stored tag.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.miletec.apps.ui.ralsarex.aboutus.AboutUsViewModel

import org.kodein.di.DI
import org.kodein.di.direct
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal class AboutUsViewModelFactory(
    private val di: DI,
    private val tag: Any?
) : ViewModelProvider.Factory {
    // Resolves the view model from the DI container by its generic type and tag.
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The token comes from the reference object's superType, not from modelClass, so every
        // call resolves this same view model type.
        val viewModelType = typeToken(AboutUsViewModelTypeReference.superType) as JVMTypeToken<AboutUsViewModel>
        return di.direct.directDI.Instance(
            GenericJVMTypeTokenDelegate(viewModelType, AboutUsViewModel::class.java),
            tag
        ) as T
    }
}
