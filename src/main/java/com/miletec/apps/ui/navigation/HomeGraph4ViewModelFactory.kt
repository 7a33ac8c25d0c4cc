/*
 * Hands NextMinOsDisclaimerViewModel to Android's view model machinery by resolving it from a
 * Kodein container under a fixed type token and the tag given, whatever class is asked for.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import bs.GenericJVMTypeTokenDelegate
import bs.JVMTypeToken
import bs.typeToken
import com.miletec.apps.ui.ralsarex.nextminosdisclaimer.NextMinOsDisclaimerViewModel
import org.kodein.di.DI
import org.kodein.di.direct

/**
 * The tag is forwarded as is; a null tag picks the untagged binding.
 */
class HomeGraph4ViewModelFactory(
    private val thisWith: DI,
    private val tag: Any?
) : ViewModelProvider.Factory {

    // Resolves the view model from the DI container by its generic type and tag
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val di = thisWith
        val t = di.direct.directDI
        val generic1 = GenericJVMTypeTokenDelegate(
            typeToken(HomeGraph4ViewModelType().superType) as JVMTypeToken<NextMinOsDisclaimerViewModel>,
            NextMinOsDisclaimerViewModel::class.java
        )
        @Suppress("RemoveExplicitTypeArguments")
        val generic2 = t.Instance<NextMinOsDisclaimerViewModel>(generic1, tag)
        // The unchecked cast means a mismatched modelClass goes unnoticed here and fails only
        // where the caller uses the returned object.
        return generic2 as T
    }
}
