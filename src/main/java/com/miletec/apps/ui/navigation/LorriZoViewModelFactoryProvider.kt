/*
 * Lets callers obtain a LorriZoViewModelFactory on demand; each invoke builds a new factory
 * sharing the same di and tag.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModelProvider

import org.kodein.di.DI

class LorriZoViewModelFactoryProvider(val di: DI, val tag: Any?) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return LorriZoViewModelFactory(di, tag)
    }
}
