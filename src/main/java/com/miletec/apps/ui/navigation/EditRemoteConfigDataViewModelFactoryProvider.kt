package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModelProvider

import org.kodein.di.DI

/**
 * Zero-argument function object that returns a fresh EditRemoteConfigDataViewModelFactory on every
 * invoke, sharing the captured container and tag.
 */
internal class EditRemoteConfigDataViewModelFactoryProvider(
    private val di: DI,
    private val tag: Any?
) : () -> ViewModelProvider.Factory {
    override fun invoke() =
        EditRemoteConfigDataViewModelFactory(di = di, tag = tag)
}
