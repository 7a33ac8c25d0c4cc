/*
 * Gives Android's view model machinery a RenamePaymentMethodViewModel taken from a Kodein
 * container, looked up by a fixed type token plus the tag passed in, whatever class is requested.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import bs.GenericJVMTypeTokenDelegate
import bs.JVMTypeToken
import bs.typeToken
import com.miletec.apps.ui.ralsarex.home.prepaid.RenamePaymentMethodViewModel
import org.kodein.di.DI
import org.kodein.di.direct

/**
 * The tag is passed through unchanged; null means the untagged binding.
 */
class HomeGraph37ViewModelFactory(
    private val thisWith: DI,
    private val tag: Any?
) : ViewModelProvider.Factory {

    // Resolves the view model from the DI container by its generic type and tag
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val di = thisWith
        val t = di.direct.directDI
        val generic1 = GenericJVMTypeTokenDelegate(
            typeToken(HomeGraph37ViewModelType().superType) as JVMTypeToken<RenamePaymentMethodViewModel>,
            RenamePaymentMethodViewModel::class.java
        )
        @Suppress("RemoveExplicitTypeArguments")
        val generic2 = t.Instance<RenamePaymentMethodViewModel>(generic1, tag)
        // The generic cast is unchecked, so a request for a different modelClass fails only later,
        // where the caller uses the result.
        return generic2 as T
    }
}
