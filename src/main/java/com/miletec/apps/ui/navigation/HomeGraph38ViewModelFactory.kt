package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import bs.GenericJVMTypeTokenDelegate
import bs.JVMTypeToken
import bs.typeToken
import com.miletec.apps.ui.ralsarex.home.prepaid.automatic.DalsaRoTopUpConfigViewModel
import org.kodein.di.DI
import org.kodein.di.direct

class HomeGraph38ViewModelFactory(
    private val thisWith: DI,
    private val tag: Any?
) : ViewModelProvider.Factory {

    // Resolves the view model from the DI container by its generic type and tag
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never read: every request yields an DalsaRoTopUpConfigViewModel,
        // and the unchecked cast leaves any mismatch to the caller.
        val di = thisWith
        val t = di.direct.directDI
        // superType keeps generic arguments that erasure would drop.
        val generic1 = GenericJVMTypeTokenDelegate(
            typeToken(HomeGraph38ViewModelType().superType) as JVMTypeToken<DalsaRoTopUpConfigViewModel>,
            DalsaRoTopUpConfigViewModel::class.java
        )
        // The tag is passed through unchanged, so the binding must be registered under it.
        @Suppress("RemoveExplicitTypeArguments")
        val generic2 = t.Instance<DalsaRoTopUpConfigViewModel>(generic1, tag)
        return generic2 as T
    }
}
